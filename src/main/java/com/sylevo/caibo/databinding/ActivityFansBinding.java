/*
 * Binds the fans layout, exposing a PtrFrameLayout pull-to-refresh container and a RecyclerView
 * for the activity to fill. The layout has no variables or expressions, so the constructor maps
 * the views once and each binding pass only clears the dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityFansBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id lookups fill slot 1 with ptrFrameLayout and slot 2 with recyclerview; slot 0 is the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
    }

    public ActivityFansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two id-mapped views. The casts fail if the layout's view
        // types change.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityFansBinding bind(View view, DataBindingComponent bindingComponent) {
        ActivityFansBinding binding;

        // Throws unless the root carries this layout's tag; a null tag fails the check as well.
        if (!"layout/activity_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        Object obj = view;
        binding = new ActivityFansBinding(bindingComponent, (View) obj);
        return binding;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so each call returns false.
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
            // The pass consists only of clearing the flags, because no view depends on bound data.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending so hasPendingBindings returns true until the next pass.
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
