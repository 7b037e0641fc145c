/*
 * Gives typed access to a competition-scheme layout: a root LinearLayout, a PtrFrameLayout
 * pull-to-refresh container and a RecyclerView. There are no binding variables. The class
 * therefore only locates views in its constructor and clears dirtyFlags in executeBindings.
 * Callers attach adapters and refresh handlers through the public fields.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SportCompetitionSchemeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The refresh container and list go into slots 1 and 2 by id. Slot 0 is the root, found by its
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    // views
    public final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public SportCompetitionSchemeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Unlike the two id-mapped views, the root is located by its tag, which is cleared here
        // once the field holds it.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static SportCompetitionSchemeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a root whose tag is not this layout's marker, throwing a RuntimeException that
        // names the tag it found.
        if (!"layout/activity_sport_competition_scheme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SportCompetitionSchemeBinding(bindingComponent, view);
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
            // Marks the binding dirty, so hasPendingBindings stays true until executeBindings
            // clears the flag.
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
