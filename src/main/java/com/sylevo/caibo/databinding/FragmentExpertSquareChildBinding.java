/*
 * Binds the fragment_expert_square_child layout: a pull-to-refresh frame around a RecyclerView
 * plus an empty-state text, all inside a FrameLayout root. The static table gives the three ids
 * slots 1–3, mapBindings fills those slots from the view tree, and the constructor assigns them to
 * typed fields. bind() rejects views tagged for other layouts. Since the binding takes no
 * variables and observes no fields, its dirty flag only tells whether a rebind is pending.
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

public class FragmentExpertSquareChildBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The refresh frame is slot 1, the RecyclerView slot 2 and the emptyTv text slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView emptyText;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    /**
     * Private, so the root is reached through getRoot() instead of a field.
     */
    private final FrameLayout rootLayout;
    /**
     * With every bit set, the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyTv, 3);
    }

    public FragmentExpertSquareChildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots, the root plus three ids. A wrong view type at any id fails the
        // cast here.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // Stores the binding on the root, then calls invalidateAll to request a rebind.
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
            // Bit 0 alone marks the binding as needing a rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false.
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
            // Reads and zeroes the flag in one locked step. No view is touched.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentExpertSquareChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly this layout's string; a null or different tag throws.
        if (!"layout/fragment_expert_square_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpertSquareChildBinding(bindingComponent, view);
    }
}
