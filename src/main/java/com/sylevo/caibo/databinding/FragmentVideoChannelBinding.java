/*
 * Holds the views of the fragment_video_channel layout: a pull-to-refresh frame and the recycler
 * list inside it, reached through public fields. A two-entry id table lets mapBindings find both
 * views, and the constructor casts them. bind() checks the root's layout tag first. A single dirty
 * flag, set by invalidateAll and cleared by executeBindings, is the only state and only signals a
 * pending rebind.
 */
package com.sylevo.caibo.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import com.sylevo.caibo.R;

/**
 * Binding for layout fragment_video_channel: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class FragmentVideoChannelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;

    static {
        sIncludes = null;
        // The refresh frame takes slot 1 and the list takes slot 2; together with the root, that
        // is the array size of 3 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ptr_frame_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FragmentVideoChannelBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the layout tag on the root means a later bind() with this same view fails the
        // tag check.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(view);
        // The flag becomes 1 here, so hasPendingBindings is true right after construction until
        // the first pass.
        invalidateAll();
    }

    public static FragmentVideoChannelBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/fragment_video_channel_0".equals(view.getTag())) {
            return new FragmentVideoChannelBinding(component, view);
        }
        // Any other layout's tag, or no tag at all, ends in this exception.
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
        // Nothing is observed, because the superclass was given 0 local fields, so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so clearing the flag is the whole pass.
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
            return this.mDirtyFlags != 0;
        }
    }
}
