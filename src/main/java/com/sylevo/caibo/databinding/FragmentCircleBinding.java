/*
 * Binds the fragment_circle layout, which holds a TabLayout and a ViewPager under a LinearLayout
 * root. The tab and pager ids map to slots 1 and 2 of the array built by mapBindings, and the
 * constructor assigns them to public fields. bind() checks the root tag first. The dirty flag,
 * guarded by the binding's own lock, only marks whether a rebind is pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

public class FragmentCircleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 holds the tabs and slot 2 the pager.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept private, so the root is reached through getRoot() instead.
     */
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * -1 marks everything dirty at construction.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public FragmentCircleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: the root, the tab layout and the view pager.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are found.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Stores this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After this, hasPendingBindings stays true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist to set, so the answer is always false.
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
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the pending flag, under the lock.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentCircleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag is null or names a different layout.
        if (!"layout/fragment_circle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCircleBinding(bindingComponent, view);
    }
}
