/*
 * Binds the search screen layout: a Toolbar, a cancel TextView, an EditTextWithCloseIcon for
 * input, and two RecyclerViews, one for results and one for search history. The constructor maps
 * the views once, clears the root's layout tag, attaches this binding to the root and calls
 * invalidateAll so a binding pass is scheduled. With no variables, that pass only resets the dirty
 * flag. Callers go through bind, which refuses any view whose tag is not this layout's.
 */
package com.sylevo.caibo.databinding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;

public class ActivityCrazySearchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView canclesearch;
    public final RecyclerView recyclerview;
    private final LinearLayout rootLayout;
    public final EditTextWithCloseIcon searchEdit;
    public final RecyclerView searchHistory;
    public final Toolbar toolbar;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.canclesearch, 2);
        sViewsWithIds.put(R.id.search_edit, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.search_history, 5);
    }

    public ActivityCrazySearchBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // All bits are set until invalidateAll below replaces them with 1, so the binding counts
        // as pending from construction on.
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 plus the five ids registered above, numbered the same way the
        // casts use them.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.canclesearch = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerview = (RecyclerView) bindings[4];
        this.searchEdit = (EditTextWithCloseIcon) bindings[3];
        this.searchHistory = (RecyclerView) bindings[5];
        this.toolbar = (Toolbar) bindings[1];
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

    public static ActivityCrazySearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and ends in the
        // RuntimeException below, which reports the tag it found.
        if ("layout/activity_crazy_search_0".equals(view.getTag())) {
            return new ActivityCrazySearchBinding(bindingComponent, view);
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
