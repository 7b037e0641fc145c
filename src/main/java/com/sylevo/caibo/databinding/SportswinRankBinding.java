/*
 * Holds the root, a TabLayout and a ViewPager of the screen tagged layout/activity_sportswinrank_0
 * without binding any data. The constructor resolves three slots and calls invalidateAll.
 * setVariable refuses all ids and executeBindings only clears the flag, so the caller sets up the
 * tabs and pager through the public fields.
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

public class SportswinRankBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are found by id and slot 0 is the root; the count of 3 given to mapBindings
     * must stay one above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    private final LinearLayout rootLayout;
    public final TabLayout tablayout;
    public final ViewPager viewPager;

    // requery flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public SportswinRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared; the tab layout and pager
        // keep theirs.
        this.rootLayout.setTag(null);
        this.tablayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag bit only makes hasPendingBindings true until the empty
                // executeBindings pass clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SportswinRankBinding bindSportswinrank(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_sportswinrank_0".equals(view.getTag())) {
            // A root without this marker tag, e.g. from another layout, is refused with a
            // RuntimeException naming the tag found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        SportswinRankBinding binding = new SportswinRankBinding(bindingComponent, view);
        return binding;
    }

}
