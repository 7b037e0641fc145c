/*
 * Looks up the root and four views of a gift row by id so that calling code can fill them
 * directly; no data is bound here. The dirty flag only records whether a binding pass is pending:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it without writing
 * to any view.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout live_gift_item_layout: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class LiveGiftItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final ImageView giftIcon;
    public final TextView giftName;
    public final TextView giftPrice;
    public final ImageView selectedMark;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 1 to 4; slot 0 is the root, so mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.gift_icon, 1);
        sViewsWithIds.put(R.id.gift_name, 2);
        sViewsWithIds.put(R.id.gift_price, 3);
        sViewsWithIds.put(R.id.selected_mark, 4);
    }

    public LiveGiftItemBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // The -1 is overwritten with 1 by the invalidateAll call at the end of the constructor.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftIcon = (ImageView) bindings[1];
        this.giftName = (TextView) bindings[2];
        this.giftPrice = (TextView) bindings[3];
        this.selectedMark = (ImageView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    public static LiveGiftItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a view tagged with this layout's marker gets a binding; any other tag, null
        // included, leads to the RuntimeException below.
        if ("layout/live_gift_item_layout_0".equals(view.getTag())) {
            return new LiveGiftItemBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass has no view to write; clearing the flag is all it does, and afterwards
            // hasPendingBindings returns false.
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
            return this.mDirtyFlags != 0;
        }
    }
}
