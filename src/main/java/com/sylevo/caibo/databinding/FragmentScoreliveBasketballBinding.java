/*
 * Binds the score-live basketball layout: an issue row with lottery name and issue text, a title
 * row, a pull-to-refresh RecyclerView, a nomatch text, and a loading row with a progress bar. The
 * constructor casts ten mapBindings slots into fields and also points four extra public fields at
 * views it has already read, so two names lead to one view. With no binding variables, the other
 * overrides only set and clear a dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentScoreliveBasketballBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final ContentLoadingProgressBar includeLoadingProgressbar;
    public final TextView issue;
    public final LinearLayout llIssue;
    public final LinearLayout llLoading;
    public final LinearLayout llTitle;
    public final TextView lotteryName;
    private long mDirtyFlags;
    public final TextView nomatchIcon;
    /**
     * ptrFrame, issueTv, progressView and emptyView hold no views of their own; the constructor
     * copies them from other fields.
     */
    public final PtrFrameLayout ptrFrame;
    public final TextView issueTv;
    public final LinearLayout progressView;
    public final TextView emptyView;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine ids take slots 1 to 9 in the order listed; with slot 0 for the root this gives the
        // array size of 10 used below.
        sViewsWithIds.put(R.id.ll_issue, 1);
        sViewsWithIds.put(R.id.lotteryName, 2);
        sViewsWithIds.put(R.id.issue, 3);
        sViewsWithIds.put(R.id.ll_title, 4);
        sViewsWithIds.put(R.id.ptrFrameLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.nomatch_icon, 7);
        sViewsWithIds.put(R.id.ll_loading, 8);
        sViewsWithIds.put(R.id.include_loading_progressbar, 9);
    }

    public FragmentScoreliveBasketballBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // The constructor casts by slot number, so bindings[9] must be the progress bar and
        // bindings[5] the PtrFrameLayout, as set in the table.
        Object[] bindings = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.includeLoadingProgressbar = (ContentLoadingProgressBar) bindings[9];
        this.issue = (TextView) bindings[3];
        this.llIssue = (LinearLayout) bindings[1];
        this.llLoading = (LinearLayout) bindings[8];
        this.llTitle = (LinearLayout) bindings[4];
        this.lotteryName = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nomatchIcon = (TextView) bindings[7];
        this.ptrFrameLayout = (PtrFrameLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        // The basketball fragment reaches these views under shorter names.
        this.ptrFrame = this.ptrFrameLayout;
        // Each alias is assigned after its source field, so it holds the same object: issueTv and
        // issue, progressView and llLoading, emptyView and nomatchIcon change the same view, just
        // as ptrFrame and ptrFrameLayout do.
        this.issueTv = this.issue;
        this.progressView = this.llLoading;
        this.emptyView = this.nomatchIcon;
        // Links the root view to this binding; invalidateAll then marks it dirty and requests a
        // first rebind pass.
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentScoreliveBasketballBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Any root not tagged with this layout string is rejected with a RuntimeException.
        if ("layout/fragment_scorelivebasketball_0".equals(view.getTag())) {
            return new FragmentScoreliveBasketballBinding(component, view);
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
            // Only resets the flags, since there are no expressions to evaluate.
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
            // True from construction until the first executeBindings resets the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
