/*
 * Holds references to the views of the score-live attention layout: a LinearLayout root with an
 * empty-state text, a pull-to-refresh frame around a RecyclerView, a loading row with a progress
 * bar, and a text named unloginview. mapBindings fills a seven-slot array using the static id
 * table, and the constructor casts each slot to its field. The layout declares no variables, so
 * the remaining overrides only track one dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentScoreliveAttentionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final TextView emptytext;
    public final ContentLoadingProgressBar includeLoadingProgressbar;
    public final LinearLayout llLoading;
    private long mDirtyFlags;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerview;
    private final LinearLayout rootLayout;
    public final TextView unloginview;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor reads: emptytext at 1 comes
        // back as bindings[1], include_loading_progressbar at 5 as bindings[5]. A mismatch would
        // cast the wrong view and throw ClassCastException.
        sViewsWithIds.put(R.id.emptytext, 1);
        sViewsWithIds.put(R.id.ptrFrameLayout, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.include_loading_progressbar, 5);
        sViewsWithIds.put(R.id.unloginview, 6);
    }

    public FragmentScoreliveAttentionBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at index 0 plus the six ids put into the table.
        Object[] bindings = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.emptytext = (TextView) bindings[1];
        this.includeLoadingProgressbar = (ContentLoadingProgressBar) bindings[5];
        this.llLoading = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root that bind checked, before setRootTag links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[2];
        this.recyclerview = (RecyclerView) bindings[3];
        this.unloginview = (TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentScoreliveAttentionBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A binding is returned only when the root carries this layout tag; otherwise the
        // RuntimeException message shows the tag actually found.
        if ("layout/fragment_scoreliveattention_0".equals(view.getTag())) {
            return new FragmentScoreliveAttentionBinding(component, view);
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
            // Nothing is bound, so the flags are only reset, which turns hasPendingBindings false
            // until the next invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings true until executeBindings clears it;
            // requestRebind schedules that pass.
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
