/*
 * Holds the one check box of an item_scorelivefootball_filter row in leagueCheckBox, so a list
 * adapter can set and read it directly. The view is found through a one-entry id table, and bind()
 * first checks the root's layout tag. The binding declares no variables, so its dirty flag only
 * shows whether a rebind was requested.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

/**
 * Binding for layout item_scorelivefootball_filter: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class ItemScoreLiveFootballFilterBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final CheckBox leagueCheckBox;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The id R.id.checkbox goes to slot 1, and its view is stored in leagueCheckBox.
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    public ItemScoreLiveFootballFilterBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // The root in slot 0 plus the check box gives the array size of 2.
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast throws if the view with that id is not a CheckBox.
        this.leagueCheckBox = (CheckBox) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static ItemScoreLiveFootballFilterBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/item_scorelivefootball_filter_0".equals(view.getTag())) {
            return new ItemScoreLiveFootballFilterBinding(component, view);
        }
        // Reaching this line means the tag was missing or belonged to another layout.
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
            // There is nothing to write into the check box, so the pass only marks the binding
            // clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings, which sets the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
