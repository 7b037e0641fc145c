/*
 * Holds the views of the fragment_sports_schedule layout, an image button and a pager, in public
 * fields. A two-entry id table finds the views, and the constructor casts them into those fields.
 * bind() checks the root's layout tag before it constructs anything. invalidateAll,
 * executeBindings and hasPendingBindings share one dirty flag that only records whether a rebind
 * has been requested.
 */
package com.sylevo.caibo.databinding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

/**
 * Binding for layout fragment_sports_schedule: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class FragmentSportsScheduleBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final ImageView liveButton;
    public final ViewPager viewPager;

    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids map to slots 1 and 2 and mapBindings receives an array
        // size of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_button, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public FragmentSportsScheduleBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // This is a placeholder; invalidateAll below replaces it with 1 before the constructor
        // returns.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveButton = (ImageView) bindings[1];
        // The index must equal the slot given to R.id.view_pager in the table, or the cast picks
        // up the wrong view.
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentSportsScheduleBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/fragment_sports_schedule_0".equals(view.getTag())) {
            return new FragmentSportsScheduleBinding(component, view);
        }
        // The message includes the tag that was found, which may be null for a view inflated
        // without this layout.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // The flag is set under the lock before requestRebind, so both the scheduled pass and
            // hasPendingBindings see it from any thread.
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
