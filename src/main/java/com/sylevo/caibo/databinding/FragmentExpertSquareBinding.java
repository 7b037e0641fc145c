/*
 * Binds the fragment_expert_square layout, exposing its TabLayout and ViewPager while keeping the
 * LinearLayout root private. The tab and pager ids take slots 1 and 2 in the array mapBindings
 * fills, and the constructor casts them into fields. bind() checks the layout tag first, and the
 * dirty flag only tracks whether a rebind is pending.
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

public class FragmentExpertSquareBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two ids fill slots 1 and 2 after the root at 0.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Not public, so it is reached through getRoot().
     */
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * All bits start set, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public FragmentExpertSquareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: the root, the tabs and the pager.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapping is complete.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Binds this object to the root view and queues the first rebind.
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
            // Any non-zero value counts as pending, and only 1 is ever written here.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There is nothing to set, so every id yields false.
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
            // Clears the flag under the lock and does nothing else.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentExpertSquareBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag; otherwise a RuntimeException is thrown.
        if (!"layout/fragment_expert_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpertSquareBinding(bindingComponent, view);
    }
}
