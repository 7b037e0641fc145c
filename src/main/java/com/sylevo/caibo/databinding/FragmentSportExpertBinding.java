/*
 * Binds a pull-to-refresh list layout: a FrameLayout root holding a PtrFrameLayout and a
 * RecyclerView, which are exposed as public fields. The constructor maps the views once, tags the
 * root with this binding and marks it dirty, and after that nothing in the layout depends on data.
 * setVariable rejects every id, so executeBindings only resets the flags that invalidateAll sets.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentSportExpertBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views found by ID; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentSportExpertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, matching the root plus the two IDs registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the binding tag from the root so the layout's tag can be reused.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSportExpertBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from this layout; any other tag, null included, ends in the
        // exception below.
        if ("layout/fragment_sport_expert_0".equals(view.getTag())) {
            return new FragmentSportExpertBinding(bindingComponent, view);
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


        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Setting a single bit is enough here, because executeBindings never checks which bits are
        // set.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flags.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
