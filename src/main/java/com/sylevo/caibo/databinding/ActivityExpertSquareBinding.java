/*
 * Binds the expert square layout and hands its back image, tab layout and view pager to the
 * activity through public fields. With no variables or expressions declared, the views are mapped
 * once in the constructor and later binding passes just reset the dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

public class ActivityExpertSquareBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots for views looked up by id: square_return 1, tabLayout 2, viewPager 3; the root takes
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView squareReturn;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.square_return, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public ActivityExpertSquareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root and the three id-mapped views; a view of another type makes
        // its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.squareReturn = (ImageView) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityExpertSquareBinding bind(View view, DataBindingComponent bindingComponent) {
        ActivityExpertSquareBinding binding;

        // A root tagged for any other layout, or with no tag, makes bind throw instead of building
        // a binding.
        if (!"layout/activity_expert_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        Object obj = view;
        binding = new ActivityExpertSquareBinding(bindingComponent, (View) obj);
        return binding;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Nothing is bindable here, so false is returned for any id and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flags under the lock; no view is updated from data.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough to mark the binding pending until the next pass runs.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
