/*
 * Binds the views of the activity_mypost layout into fields: the root goes in slot 0 and eight
 * views found by id go in slots 1 to 8. There are no variables or listeners, so executeBindings
 * has nothing to apply. It only clears the pending flag that invalidateAll raises.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityMypostBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot must match the index cast in the constructor and stay below 9, the array size
     * given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnAtten;
    public final LinearLayout headContent;
    public final ImageView headerView;
    @NonNull
    private final LinearLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView treasureTitle;
    public final TextView username;
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.treasuretitle, 2);
        sViewsWithIds.put(R.id.headcontent, 3);
        sViewsWithIds.put(R.id.headerview, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.btnatten, 6);
        sViewsWithIds.put(R.id.ptrFrameLayout, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
    }

    public ActivityMypostBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten with 1 by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnAtten = (Button) bindings[6];
        this.headContent = (LinearLayout) bindings[3];
        this.headerView = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.toolbar = (Toolbar) bindings[1];
        this.treasureTitle = (TextView) bindings[2];
        this.username = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Throws a RuntimeException naming the tag found when the view's tag is not
     * layout/activity_mypost_0, null included.
     */
    @NonNull
    public static ActivityMypostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_mypost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());

        } else {
            return new ActivityMypostBinding(bindingComponent, view);
        }
    }

    /**
     * There are no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * With no expressions to apply, this only clears the flags, so hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Bit 1 is the only flag this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
