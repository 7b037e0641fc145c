/*
 * Exposes the views of the fragment_sockerballmatch layout as public final fields: a tab strip, a
 * pager, a gold text, four coin images, two text buttons and an animation container. The static
 * table maps each view id to an array slot, and the constructor casts each slot into its field.
 * bind() checks the root's layout tag before it builds anything. The dirty flag only reports a
 * pending rebind, because no variable or expression feeds these views.
 */
package com.sylevo.caibo.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout fragment_sockerballmatch: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class FragmentSockerballmatchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final RelativeLayout animLayout;
    public final TextView betRecordBtn;
    public final ImageView coin1666;
    public final ImageView coin6;
    public final ImageView coin66;
    public final ImageView coin666;
    public final TextView goldText;
    public final TextView playwayBtn;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    static {
        sIncludes = null;
        // Each put maps a view id to the slot that mapBindings fills with that view. Slot 0 is
        // kept for the root, so the indexes run from 1 to 10 and the array size passed below is
        // 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.gold_text, 3);
        sViewsWithIds.put(R.id.coin_6, 4);
        sViewsWithIds.put(R.id.coin_66, 5);
        sViewsWithIds.put(R.id.coin_666, 6);
        sViewsWithIds.put(R.id.coin_1666, 7);
        sViewsWithIds.put(R.id.playway_btn, 8);
        sViewsWithIds.put(R.id.bet_record_btn, 9);
        sViewsWithIds.put(R.id.anim_layout, 10);
    }

    public FragmentSockerballmatchBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Any slot whose id is absent from the inflated tree stays null in the array, so the
        // matching public field is null.
        Object[] bindings = mapBindings(component, view, 11, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout; a different class throws
        // ClassCastException during construction.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        this.goldText = (TextView) bindings[3];
        this.coin6 = (ImageView) bindings[4];
        this.coin66 = (ImageView) bindings[5];
        this.coin666 = (ImageView) bindings[6];
        this.coin1666 = (ImageView) bindings[7];
        this.playwayBtn = (TextView) bindings[8];
        this.betRecordBtn = (TextView) bindings[9];
        this.animLayout = (RelativeLayout) bindings[10];
        setRootTag(view);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public static FragmentSockerballmatchBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/fragment_sockerballmatch_0".equals(view.getTag())) {
            return new FragmentSockerballmatchBinding(component, view);
        }
        // A null tag also lands here, since equals on a null argument is false, and the message
        // shows the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so no localFieldId ever arrives, and the
        // empty switch falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
