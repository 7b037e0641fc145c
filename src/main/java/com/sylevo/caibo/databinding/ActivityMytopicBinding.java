/*
 * Binds the views of the activity_mytopic layout: the root goes in slot 0, and ptrFrameLayout and
 * recyclerView, found by id, go in slots 1 and 2. There are no variables or listeners, so a
 * binding pass only clears the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityMytopicBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids take slots 1 and 2. With slot 0, the array passed to mapBindings needs size 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public ActivityMytopicBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Any root tag other than layout/activity_mytopic_0, null included, throws a RuntimeException.
     */
    @NonNull
    public static ActivityMytopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_mytopic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());

        } else {
            return new ActivityMytopicBinding(bindingComponent, view);
        }
    }

    /**
     * There are no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only resets the flags, which makes hasPendingBindings false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
