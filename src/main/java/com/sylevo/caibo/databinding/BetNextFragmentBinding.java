/*
 * Binds the views of one layout by id and keeps them in final fields. The constructor asks
 * mapBindings for 21 slots: slot 0 is the root LinearLayout and slots 1 to 20 are the ids listed
 * in sViewsWithIds, and each slot is then cast to its field's type. With no variables the dirty
 * flag only records that a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports it.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;

/**
 * Binding for layout fragment_sockerballbetnext: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 * The three choices of the next-goal bet (home, no goal, away), each with its odds, pool,
 * closed mark, own stake and the horse view the coins fly to.
 */
public class BetNextFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView awayBg;
    public final RelativeLayout awayButton;
    public final ImageView awayFengpan;
    public final LiveHorseView awayHorseView;
    public final TextView awayMyCount;
    public final TextView awayName;
    public final TextView awayOdds;
    public final TextView drawBg;
    public final RelativeLayout drawButton;
    public final ImageView drawFengpan;
    public final LiveHorseView drawHorseView;
    public final TextView drawMyCount;
    public final TextView drawOdds;
    public final TextView homeBg;
    public final RelativeLayout homeButton;
    public final ImageView homeFengpan;
    public final LiveHorseView homeHorseView;
    public final TextView homeMyCount;
    public final TextView homeName;
    public final TextView homeOdds;
    public final LiveHorseView liveHorseAway;
    public final LiveHorseView liveHorseDraw;
    public final LiveHorseView liveHorseHome;
    public final LiveHorseView noGoalHorseView;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and each number must match the
        // index cast in the constructor; for example R.id.home_odds goes to slot 4 and is read
        // back as homeOdds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_name, 1);
        sViewsWithIds.put(R.id.away_name, 2);
        sViewsWithIds.put(R.id.home_button, 3);
        sViewsWithIds.put(R.id.home_odds, 4);
        sViewsWithIds.put(R.id.home_bg, 5);
        sViewsWithIds.put(R.id.home_fengpan, 6);
        sViewsWithIds.put(R.id.home_my_count, 7);
        sViewsWithIds.put(R.id.live_horse_home, 8);
        sViewsWithIds.put(R.id.draw_button, 9);
        sViewsWithIds.put(R.id.draw_odds, 10);
        sViewsWithIds.put(R.id.draw_bg, 11);
        sViewsWithIds.put(R.id.draw_fengpan, 12);
        sViewsWithIds.put(R.id.draw_my_count, 13);
        sViewsWithIds.put(R.id.live_horse_draw, 14);
        sViewsWithIds.put(R.id.away_button, 15);
        sViewsWithIds.put(R.id.away_odds, 16);
        sViewsWithIds.put(R.id.away_bg, 17);
        sViewsWithIds.put(R.id.away_fengpan, 18);
        sViewsWithIds.put(R.id.away_my_count, 19);
        sViewsWithIds.put(R.id.live_horse_away, 20);
    }

    public BetNextFragmentBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // -1 sets every bit, marking the binding dirty until invalidateAll below sets the flag to
        // 1.
        this.mDirtyFlags = -1;
        // 21 is one more than the highest slot, 20, because the root takes slot 0.
        Object[] bindings = mapBindings(component, view, 21, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked from the root, before setRootTag tags the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.homeName = (TextView) bindings[1];
        this.awayName = (TextView) bindings[2];
        this.homeButton = (RelativeLayout) bindings[3];
        this.homeOdds = (TextView) bindings[4];
        this.homeBg = (TextView) bindings[5];
        this.homeFengpan = (ImageView) bindings[6];
        this.homeMyCount = (TextView) bindings[7];
        this.liveHorseHome = (LiveHorseView) bindings[8];
        this.drawButton = (RelativeLayout) bindings[9];
        this.drawOdds = (TextView) bindings[10];
        this.drawBg = (TextView) bindings[11];
        this.drawFengpan = (ImageView) bindings[12];
        this.drawMyCount = (TextView) bindings[13];
        this.liveHorseDraw = (LiveHorseView) bindings[14];
        this.awayButton = (RelativeLayout) bindings[15];
        this.awayOdds = (TextView) bindings[16];
        this.awayBg = (TextView) bindings[17];
        this.awayFengpan = (ImageView) bindings[18];
        this.awayMyCount = (TextView) bindings[19];
        this.liveHorseAway = (LiveHorseView) bindings[20];
        // The match fragment reaches the three horse views under these names (the middle choice
        // is the draw on the result tab and no goal on the next-goal tab).
        this.homeHorseView = this.liveHorseHome;
        // drawHorseView and noGoalHorseView are the same object, so anything done through one
        // shows through the other.
        this.drawHorseView = this.liveHorseDraw;
        this.noGoalHorseView = this.liveHorseDraw;
        this.awayHorseView = this.liveHorseAway;
        setRootTag(view);
        invalidateAll();
    }

    public static BetNextFragmentBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The constant is compared first, so a null tag fails the check instead of throwing
        // NullPointerException; any tag other than this layout's ends in RuntimeException.
        if ("layout/fragment_sockerballbetnext_0".equals(view.getTag())) {
            return new BetNextFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Synchronized like hasPendingBindings, so a reader holding the same lock sees the reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind is requested after the lock is released, with the flag already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
