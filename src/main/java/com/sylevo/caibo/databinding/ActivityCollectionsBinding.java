/*
 * Binds a screen layout whose root LinearLayout holds a RecyclerView and an empty-state TextView,
 * and gives callers typed references to both. The constructor looks the views up once through the
 * data binding library, then marks the binding dirty so the library schedules a binding pass. No
 * variable or expression is bound, so that pass, executeBindings, only clears the dirty flag. bind
 * is the checked entry point: it accepts a view only if its tag names this layout.
 */
package com.sylevo.caibo.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ActivityCollectionsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView emptyView;
    public final RecyclerView recyclerview;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns; slot 0 is the root, so
        // ids start at 1.
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
    }

    public ActivityCollectionsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // The count 3 is the root plus the two id views, and the casts below depend on these slot
        // numbers.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.emptyView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerview = (RecyclerView) bindings[1];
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

    public static ActivityCollectionsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_collections_0".equals(view.getTag())) {
            return new ActivityCollectionsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
