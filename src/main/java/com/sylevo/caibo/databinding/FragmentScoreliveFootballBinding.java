/*
 * Binds the score-live football layout: an issue-date text, a filter text, and a pull-to-refresh
 * frame around a RecyclerView, all under a LinearLayout root. mapBindings fills a five-slot array
 * from the static id table, the constructor casts the slots into fields, and the other overrides
 * only set and clear a dirty flag because the layout has no variables.
 */
package com.sylevo.caibo.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentScoreliveFootballBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final TextView filter;
    public final TextView issueDate;
    private long mDirtyFlags;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Field names differ from the ids here: R.id.issuedate at slot 1 is read into issueDate,
        // and R.id.recyclerview at slot 4 into recyclerView.
        sViewsWithIds.put(R.id.issuedate, 1);
        sViewsWithIds.put(R.id.filter, 2);
        sViewsWithIds.put(R.id.ptrFrameLayout, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }

    public FragmentScoreliveFootballBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root at 0 plus the four ids above.
        Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        this.filter = (TextView) bindings[2];
        this.issueDate = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentScoreliveFootballBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Any root not tagged with this layout string throws a RuntimeException instead of
        // returning a binding.
        if ("layout/fragment_scorelive_football_0".equals(view.getTag())) {
            return new FragmentScoreliveFootballBinding(component, view);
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
            j = this.mDirtyFlags;
            // The flags are only reset, since no expressions exist to evaluate.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty so hasPendingBindings turns true, then schedules the pass
            // that clears it.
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
