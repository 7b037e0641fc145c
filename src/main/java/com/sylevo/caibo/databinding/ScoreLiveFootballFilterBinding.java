/*
 * Holds references to a football live-score filter layout: a match count label, three filter text
 * views and a RecyclerView, all found by id through mapBindings. The layout declares no binding
 * variables, so setVariable rejects every id and executeBindings only resets dirtyFlags. Callers
 * drive the views directly through the public fields.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ScoreLiveFootballFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1–5 of the mapBindings array are filled by id. Slot 0, the root LinearLayout, is found
     * by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.matchCount, 1);
        sViewsWithIds.put(R.id.filterall, 2);
        sViewsWithIds.put(R.id.filterempty, 3);
        sViewsWithIds.put(R.id.filter_jx, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
    }

    public final TextView filterJxText;
    public final TextView filterAllText;
    public final TextView filterEmptyText;
    public final TextView matchCountText;
    public final RecyclerView recyclerView;
    // views
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ScoreLiveFootballFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 6 slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.filterJxText = (TextView) bindings[4];
        this.filterAllText = (TextView) bindings[2];
        this.filterEmptyText = (TextView) bindings[3];
        this.matchCountText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ScoreLiveFootballFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_scorelivefootballfilter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreLiveFootballFilterBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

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
            // Setting bit 1 keeps hasPendingBindings true until the next executeBindings pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
