/*
 * Holds the views of the screen tagged layout/activity_sportswin_0 and binds no data to them. The
 * constructor resolves thirty slots through mapBindings, the root by its tag and twenty-nine
 * children by id, and exposes the children as public fields for the caller to fill and wire
 * itself. Because this binding has no variables, setVariable refuses every id, and executeBindings
 * only clears the dirty flag set by invalidateAll. That pass exists so that hasPendingBindings
 * goes back to false.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.customview.TopicListIndicator;

public class SportswinBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1–29, with slot 0 for the root; the count of 30 passed to mapBindings must
     * stay one above the highest slot, or later slots are left out of the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.sportswin_stepviewpager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.sportswin_line, 4);
        sViewsWithIds.put(R.id.sportswin_info, 5);
        sViewsWithIds.put(R.id.sportswin_fourprops, 6);
        sViewsWithIds.put(R.id.sportswin_tripleprops, 7);
        sViewsWithIds.put(R.id.sportswin_doubleprops, 8);
        sViewsWithIds.put(R.id.rl_kilosandcalories, 9);
        sViewsWithIds.put(R.id.tv_kilos, 10);
        sViewsWithIds.put(R.id.tv_calories, 11);
        sViewsWithIds.put(R.id.tv_gram, 12);
        sViewsWithIds.put(R.id.sportswin_convertion, 13);
        sViewsWithIds.put(R.id.sportswin_blessingbag, 14);
        sViewsWithIds.put(R.id.sportswin_dayone, 15);
        sViewsWithIds.put(R.id.sportswin_dash_dayone, 16);
        sViewsWithIds.put(R.id.sportswin_daytwo, 17);
        sViewsWithIds.put(R.id.sportswin_dash_daytwo, 18);
        sViewsWithIds.put(R.id.sportswin_daythree, 19);
        sViewsWithIds.put(R.id.sportswin_dash_daythree, 20);
        sViewsWithIds.put(R.id.sportswin_dayfour, 21);
        sViewsWithIds.put(R.id.sportswin_dash_dayfour, 22);
        sViewsWithIds.put(R.id.sportswin_dayfive, 23);
        sViewsWithIds.put(R.id.sportswin_balance, 24);
        sViewsWithIds.put(R.id.sportswin_exchange, 25);
        sViewsWithIds.put(R.id.tabLayout, 26);
        sViewsWithIds.put(R.id.sportswin_rank_viewpager, 27);
        sViewsWithIds.put(R.id.toolbar_actionbar, 28);
        sViewsWithIds.put(R.id.treasuretitle, 29);
    }
    // views
    public final TopicListIndicator indicator;
    private final RelativeLayout rootLayout;
    public final RelativeLayout rlKilosandcalories;
    public final ScrollView scrollView;
    public final TextView sportswinBalance;
    public final TextView sportswinBlessingbag;
    public final TextView sportswinConvertion;
    public final ImageView sportswinDashDayfour;
    public final ImageView sportswinDashDayone;
    public final ImageView sportswinDashDaythree;
    public final ImageView sportswinDashDaytwo;
    public final TextView sportswinDayfive;
    public final TextView sportswinDayfour;
    public final TextView sportswinDayone;
    public final TextView sportswinDaythree;
    public final TextView sportswinDaytwo;
    public final ImageView sportswinDoubleprops;
    public final TextView sportswinExchange;
    public final ImageView sportswinFourprops;
    public final TextView sportswinInfo;
    public final ImageView sportswinLine;
    public final ViewPager sportswinRankViewpager;
    public final ViewPager sportswinStepviewpager;
    public final ImageView sportswinTripleprops;
    public final TabLayout tabLayout;
    public final Toolbar toolbarActionbar;
    public final TextView treasuretitle;
    public final TextView tvCalories;
    public final TextView tvGram;
    public final TextView tvKilos;

    // requery flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public SportswinBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 says there are no observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Each cast must match the widget type at that slot; a mismatch throws ClassCastException
        // when the binding is built.
        this.indicator = (TopicListIndicator) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is the only view found by tag, so it alone has its tag cleared; the others are
        // found by id and keep theirs.
        this.rootLayout.setTag(null);
        this.rlKilosandcalories = (RelativeLayout) bindings[9];
        this.scrollView = (ScrollView) bindings[1];
        this.sportswinBalance = (TextView) bindings[24];
        this.sportswinBlessingbag = (TextView) bindings[14];
        this.sportswinConvertion = (TextView) bindings[13];
        this.sportswinDashDayfour = (ImageView) bindings[22];
        this.sportswinDashDayone = (ImageView) bindings[16];
        this.sportswinDashDaythree = (ImageView) bindings[20];
        this.sportswinDashDaytwo = (ImageView) bindings[18];
        this.sportswinDayfive = (TextView) bindings[23];
        this.sportswinDayfour = (TextView) bindings[21];
        this.sportswinDayone = (TextView) bindings[15];
        this.sportswinDaythree = (TextView) bindings[19];
        this.sportswinDaytwo = (TextView) bindings[17];
        this.sportswinDoubleprops = (ImageView) bindings[8];
        this.sportswinExchange = (TextView) bindings[25];
        this.sportswinFourprops = (ImageView) bindings[6];
        this.sportswinInfo = (TextView) bindings[5];
        this.sportswinLine = (ImageView) bindings[4];
        this.sportswinRankViewpager = (ViewPager) bindings[27];
        this.sportswinStepviewpager = (ViewPager) bindings[2];
        this.sportswinTripleprops = (ImageView) bindings[7];
        this.tabLayout = (TabLayout) bindings[26];
        this.toolbarActionbar = (Toolbar) bindings[28];
        this.treasuretitle = (TextView) bindings[29];
        this.tvCalories = (TextView) bindings[11];
        this.tvGram = (TextView) bindings[12];
        this.tvKilos = (TextView) bindings[10];
        // Stores the binding on the root so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, even though executeBindings has nothing to write.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist here, so every id, including one meant for another layout,
            // returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no id can trigger a rebind and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing is bound; the pass only clears the flags, which is what lets hasPendingBindings
        // return false again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SportswinBinding bindSportswin(View view, DataBindingComponent bindingComponent) {
        // A root without this marker tag, e.g. from another layout, is refused with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_sportswin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        SportswinBinding binding = new SportswinBinding(bindingComponent, view);
        return binding;
    }

}
