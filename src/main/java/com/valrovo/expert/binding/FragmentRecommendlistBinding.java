/*
 * Gives typed access to the fragment_recommendlist layout: a TextView and a RecyclerView inside a
 * RelativeLayout root. The constructor resolves both in one mapBindings pass using the ID table
 * and then requests a binding pass. With no variables declared, that pass does nothing but clear
 * the dirty flags. Nothing here switches between the list and the text; that goes through the
 * public fields.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrovo.expert.R;

public class FragmentRecommendlistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.include_recyclerview is read from slot 2 as a RecyclerView, so the view with that ID
     * must itself be one. sIncludes is null, so no nested binding is created for it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;

    static {
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.include_recyclerview, 2);
    }

    public FragmentRecommendlistBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3: the root in slot 0 plus the two mapped slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (TextView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentRecommendlistBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check runs before construction because the constructor clears the root's tag.
        if (!"layout/fragment_recommendlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendlistBinding(bindingComponent, view);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
