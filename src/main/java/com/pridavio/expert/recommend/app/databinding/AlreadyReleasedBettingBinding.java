/*
 * Binds a screen whose root LinearLayout holds a RadioGroup of two RadioButtons, each followed by
 * an arrow TextView, then a PtrFrameLayout wrapping a RecyclerView, an empty-state ImageView and a
 * Button. Static code assigns each id a slot. mapBindings collects the matching views into an
 * array that the constructor casts into public fields. The layout has no variables, so setVariable
 * and onFieldChange return false. A single long flag, set by invalidateAll and cleared by
 * executeBindings, is all the state the binding passes share.
 */
package com.pridavio.expert.recommend.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AlreadyReleasedBettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 9 and follow the views' order in the layout: the group at 1, then
     * each radio button before its arrow.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView arrowHistory;
    public final TextView arrowNew;
    public final ImageView emptyView;
    public final Button goRelease;
    /**
     * Begins at -1, all bits on, so a pass counts as pending from construction onward.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootView;
    public final PtrFrameLayout ptrFrameLayout;
    public final RadioButton rbHistory;
    public final RadioButton rbNew;
    public final RecyclerView recyclerView;
    public final RadioGroup rgReleasedHead;

    static {
        sViewsWithIds.put(R.id.rg_released_head, 1);
        // These four ids resolve through the com.v1.guess R class while the rest use the imported
        // app R; mapBindings matches on whatever integer each holds.
        sViewsWithIds.put(com.v1.guess.R.id.rb_new, 2);
        sViewsWithIds.put(com.v1.guess.R.id.arrow_new, 3);
        sViewsWithIds.put(com.v1.guess.R.id.rb_history, 4);
        sViewsWithIds.put(com.v1.guess.R.id.arrow_history, 5);
        sViewsWithIds.put(R.id.ptrFrameLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.emptyView, 8);
        sViewsWithIds.put(R.id.go_release, 9);
    }

    public AlreadyReleasedBettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the root slot plus nine mapped views; a slot of 10 or more would not fit.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Example of the slot rule: arrow_history was put at 5, so bindings[5] is its TextView;
        // rbHistory comes from 4 and rbNew from 2.
        this.arrowHistory = (TextView) bindings[5];
        this.arrowNew = (TextView) bindings[3];
        this.emptyView = (ImageView) bindings[8];
        this.goRelease = (Button) bindings[9];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the root's layout tag before setRootTag records this binding on the same root.
        this.rootView.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[6];
        this.rbHistory = (RadioButton) bindings[4];
        this.rbNew = (RadioButton) bindings[2];
        this.recyclerView = (RecyclerView) bindings[7];
        this.rgReleasedHead = (RadioGroup) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as pending; hasPendingBindings only tests against 0.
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

    public static AlreadyReleasedBettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check is the only guard before the casts; a view from a different layout fails
        // here with its tag in the exception text.
        if ("layout/already_released_betting_0".equals(view.getTag())) {
            return new AlreadyReleasedBettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
