/*
 * Binds the fragment_expert_rank layout: a PtrFrameLayout, a RecyclerView and an empty-state text
 * view inside a FrameLayout root. mapBindings places the three ids from the static table in slots
 * 1–3, and the constructor copies them into typed fields. bind() verifies the root's layout tag
 * before building. The lock-guarded dirty flag only marks whether a rebind is pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentExpertRankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the refresh frame, slot 2 the list and slot 3 the empty text (id emptyTv).
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView emptyText;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    /**
     * Private root, available through getRoot().
     */
    private final FrameLayout rootLayout;
    /**
     * Starts fully dirty, so hasPendingBindings is true at first.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyTv, 3);
    }

    public FragmentExpertRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots, and each cast must match the view type at its id.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag on the root is cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // Makes the binding retrievable from its root view, then invalidates it.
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
            // A pending rebind is marked by this single bit.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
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
            // The only effect is clearing the flag inside the lock.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentExpertRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for a different layout, or untagged, throws a RuntimeException.
        if (!"layout/fragment_expert_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpertRankBinding(bindingComponent, view);
    }
}
