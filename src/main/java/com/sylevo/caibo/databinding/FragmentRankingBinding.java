/*
 * Wraps the inflated ranking layout, whose root is a FrameLayout holding one RecyclerView, and
 * exposes that list as a public field. The static id table tells mapBindings which array slot
 * receives each view, and the constructor reads those slots back into fields. The layout declares
 * no binding variables, so executeBindings, invalidateAll and hasPendingBindings only set, clear
 * and test one dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.view.View;

import com.sylevo.caibo.R;

public class FragmentRankingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.FrameLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.recyclerView goes to slot 1 because slot 0 is kept for the root, which is why
        // mapBindings below is asked for 2 slots.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public FragmentRankingBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that bind checked on the root; setRootTag then links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentRankingBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root carrying this exact layout tag is accepted; any other tag, including none,
        // throws instead of returning a binding.
        if ("layout/fragment_ranking_0".equals(view.getTag())) {
            return new FragmentRankingBinding(component, view);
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
            // With nothing to bind, reading the flags only serves to reset them, after which
            // hasPendingBindings reports false.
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
