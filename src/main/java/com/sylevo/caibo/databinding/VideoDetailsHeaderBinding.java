/*
 * Gives typed access to a header layout whose root LinearLayout contains a second LinearLayout,
 * relationList, that callers fill themselves. With no variables, the binding pass only resets the
 * dirty flag. Construction maps both views, attaches this binding to the root and requests that
 * first pass. bind checks the layout tag before constructing.
 */
package com.sylevo.caibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

public class VideoDetailsHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout relationList;
    private final LinearLayout relationListRoot;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relationList, 1);
    }

    public VideoDetailsHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and relationList at 1, as registered in the id map.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.relationListRoot = (LinearLayout) bindings[0];
        this.relationListRoot.setTag(null);
        this.relationList = (LinearLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean onedir;
        synchronized (this) {
            onedir = this.mDirtyFlags != 0 ? true : false;
        }
        return onedir;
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
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static VideoDetailsHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout fails this check and gets the RuntimeException below
        // instead of a binding.
        if ("layout/videodetailsheader_0".equals(view.getTag())) {
            return new VideoDetailsHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit marks the binding pending, and requestRebind schedules
            // executeBindings to clear it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
