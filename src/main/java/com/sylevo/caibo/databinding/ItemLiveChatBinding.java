/*
 * Wraps one item_live_chat row, a layout with a single text view, so a list adapter can reach that
 * view through chatText. bind() checks the root's layout tag, and the constructor finds the view
 * through a one-entry id table. The dirty flag only says whether a rebind was requested, since the
 * row declares no variables.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout item_live_chat: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class ItemLiveChatBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView chatText;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The single id takes slot 1 and the root takes slot 0, hence the array size of 2.
        sViewsWithIds.put(R.id.chat_text, 1);
    }

    public ItemLiveChatBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A view with this id that is not a TextView makes the cast throw during construction.
        this.chatText = (TextView) bindings[1];
        setRootTag(view);
        // This sets the flag to 1 and schedules a pass, which only clears it again.
        invalidateAll();
    }

    public static ItemLiveChatBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/item_live_chat_0".equals(view.getTag())) {
            return new ItemLiveChatBinding(component, view);
        }
        // A view inflated from another layout has a different tag and lands here.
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set before scheduling, so a pass that starts at once still sees the row as
        // dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
