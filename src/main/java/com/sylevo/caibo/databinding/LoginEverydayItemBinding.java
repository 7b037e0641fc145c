/*
 * Looks up the day text, gold image and gold text of one daily sign-in item by id, and exposes the
 * gold image under a second field name; no data is bound here. The dirty flag only reports whether
 * a pass is pending, set to 1 by invalidateAll and cleared by executeBindings, which writes to no
 * view.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout login_everyday_item: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 * One day of the daily sign-in week: the day, the gold status image and the gold amount.
 */
public class LoginEverydayItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView dayText;
    public final ImageView goldImage;
    /**
     * This field holds the same ImageView object as goldImage, so setting an image through either
     * field changes the one view.
     */
    public final ImageView goldStatusImage;
    public final TextView goldText;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.gold_image, 2);
        // Only three ids are mapped, so with the root in slot 0 the layout needs 4 slots and no
        // separate status view is looked up.
        sViewsWithIds.put(R.id.gold_text, 3);
    }

    public LoginEverydayItemBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // Replaced by 1 when the constructor ends with invalidateAll.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dayText = (TextView) bindings[1];
        this.goldImage = (ImageView) bindings[2];
        this.goldText = (TextView) bindings[3];
        // The guess fragment calls the same status image goldStatusImage.
        this.goldStatusImage = this.goldImage;
        setRootTag(view);
        invalidateAll();
    }

    public static LoginEverydayItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Accepts only a root tagged with this layout's marker; otherwise a RuntimeException names
        // the tag that was found.
        if ("layout/login_everyday_item_0".equals(view.getTag())) {
            return new LoginEverydayItemBinding(component, view);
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
            // Clearing the flag is the whole pass, because no view is bound to data.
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
