/*
 * Binds a layout holding a tab strip, a divider view and a pager, and exposes them as public
 * fields for the owning screen to wire up. The constructor maps the inflated tree once into a
 * four-slot array and then queues a rebind. No variables or expressions exist, so each pass only
 * clears the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylevo.caibo.R;

public class HomeTabFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so tablayout
     * lands in slot 1, divider in slot 2 and viewpager in slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
    public final View divider;
    
    
    // views
    private final RelativeLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Every bit starts set (-1L), so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public HomeTabFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 is one more than the highest slot used, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.divider = (View)bindings[2] ;
        this.rootLayout = (RelativeLayout)bindings[0] ;
        // The root is the one view reached without an id entry, and its tag is cleared once it is
        // mapped.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout)bindings[1] ;
        this.viewPager = (ViewPager)bindings[3] ;
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // No value is bound, so resetting the field is the whole pass; afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static HomeTabFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's string is accepted. A different or null tag
        // throws, and the exception message quotes the tag it found.
        if (!"layout/fragment_home_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeTabFragmentBinding(bindingComponent, view);
    }
   
}
