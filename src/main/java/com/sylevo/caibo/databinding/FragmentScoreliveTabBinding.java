/*
 * Binds a layout whose LinearLayout root holds a TabLayout and a ViewPager, exposing both as
 * public fields. The static table assigns them slots 1 and 2, mapBindings fills a three-slot
 * array, and the constructor casts those slots. With no binding variables, the other overrides
 * only manage one dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

public class FragmentScoreliveTabBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TabLayout tablayout;
    public final ViewPager viewpager;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the tab strip and pager take 1 and 2, giving an array size of 3
        // below.
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    public FragmentScoreliveTabBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that bind checked, before setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.tablayout = (TabLayout) bindings[1];
        this.viewpager = (ViewPager) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentScoreliveTabBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root tagged with this layout string is accepted; any other tag makes the method
        // throw.
        if ("layout/fragment_scorelive_tab_0".equals(view.getTag())) {
            return new FragmentScoreliveTabBinding(component, view);
        }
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
        long j;
        synchronized (this) {
            // The flags are only reset, which makes hasPendingBindings false.
            j = this.mDirtyFlags;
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
