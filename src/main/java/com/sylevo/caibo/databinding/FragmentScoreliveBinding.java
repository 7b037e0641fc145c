/*
 * Binds the general score-live layout: an issue row with lottery name and issue text, a
 * pull-to-refresh frame around a RecyclerView, and a loading row containing a progress bar. The
 * static table maps seven view ids to array slots, mapBindings fills an eight-slot array, and the
 * constructor casts each slot to its public field. With no binding variables, executeBindings,
 * invalidateAll and hasPendingBindings only manage one dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentScoreliveBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final ContentLoadingProgressBar includeLoadingProgressbar;
    public final TextView issue;
    public final LinearLayout llIssue;
    public final LinearLayout llLoading;
    public final TextView lotteryName;
    private long mDirtyFlags;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 follow the order of these puts and must match the indices read in the
        // constructor; ll_issue at 1 is read as bindings[1], include_loading_progressbar at 7 as
        // bindings[7].
        sViewsWithIds.put(R.id.ll_issue, 1);
        sViewsWithIds.put(R.id.lotteryName, 2);
        sViewsWithIds.put(R.id.issue, 3);
        sViewsWithIds.put(R.id.ptrFrameLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.ll_loading, 6);
        sViewsWithIds.put(R.id.include_loading_progressbar, 7);
    }

    public FragmentScoreliveBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0 plus seven ids.
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.includeLoadingProgressbar = (ContentLoadingProgressBar) bindings[7];
        this.issue = (TextView) bindings[3];
        this.llIssue = (LinearLayout) bindings[1];
        this.llLoading = (LinearLayout) bindings[6];
        this.lotteryName = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that bind inspected; setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentScoreliveBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root tagged with this layout string yields a binding; otherwise a
        // RuntimeException reports the tag found.
        if ("layout/fragment_scorelive_0".equals(view.getTag())) {
            return new FragmentScoreliveBinding(component, view);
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
            // Nothing is bound, so the flags are only reset here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1, so hasPendingBindings is true until the rebind requested next
            // clears it.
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
