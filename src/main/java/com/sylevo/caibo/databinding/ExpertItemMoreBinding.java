/*
 * Binds the expert_item_more layout, exposing a "more" text view and a separator view and keeping
 * the root private. The static table assigns the two ids to slots 1 and 2, and the constructor
 * takes them from the array mapBindings returns. bind() refuses a view whose tag names another
 * layout, and the dirty flag only tracks a pending rebind.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ExpertItemMoreBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The separator id takes slot 1 and the more text id slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView moreText;
    public final View spaceLine;
    /**
     * All bits start set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * Private, unlike the other views, so callers reach the root through getRoot().
     */
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_line, 1);
        sViewsWithIds.put(R.id.expert_item_more, 2);
    }

    public ExpertItemMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: the root at 0, then the separator and the text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.moreText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Cast only to View, so any view type with that id fits.
        this.spaceLine = (View) bindings[1];
        // Registers the binding on the root and then schedules a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, and a non-zero value means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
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
            long dirtyFlags = this.mDirtyFlags;
            // Zeroes the flag under the lock. Nothing else needs updating.
            this.mDirtyFlags = 0L;
        }
    }

    public static ExpertItemMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws instead of casting the wrong views.
        if (!"layout/expert_item_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertItemMoreBinding(bindingComponent, view);
    }
}
