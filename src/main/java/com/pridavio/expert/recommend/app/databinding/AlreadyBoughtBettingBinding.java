/*
 * Wraps a list screen whose root LinearLayout holds four TextViews, a pull-to-refresh
 * PtrFrameLayout around a RecyclerView, an empty-state ImageView and a Button. Static setup fills
 * an id-to-slot table. The constructor passes that table to mapBindings, which walks the root's
 * views and returns them in an array. Each slot is then cast into its public field. No variables
 * are declared, so setVariable and onFieldChange return false. The dirty flag only tracks whether
 * the initial pass scheduled by invalidateAll has run.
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
import android.widget.TextView;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AlreadyBoughtBettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids here come from two R classes: the unqualified R is the imported one for slots 1 to 4,
     * and the app package's R is named in full for slots 5 to 8; each id must match the view id
     * found in the inflated layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView boughtAll;
    public final TextView boughtNoOpen;
    public final TextView boughtRight;
    public final TextView boughtWrong;
    public final ImageView emptyView;
    public final Button goLook;
    /**
     * Guarded by synchronized(this) in every method that touches it, since requestRebind may run
     * executeBindings later than the constructor.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootView;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds.put(R.id.bought_all, 1);
        sViewsWithIds.put(R.id.bought_no_open, 2);
        sViewsWithIds.put(R.id.bought_right, 3);
        sViewsWithIds.put(R.id.bought_wrong, 4);
        sViewsWithIds.put(com.pridavio.expert.recommend.app.R.id.ptrFrameLayout, 5);
        sViewsWithIds.put(com.pridavio.expert.recommend.app.R.id.recyclerView, 6);
        sViewsWithIds.put(com.pridavio.expert.recommend.app.R.id.emptyView, 7);
        sViewsWithIds.put(com.pridavio.expert.recommend.app.R.id.go_look, 8);
    }

    public AlreadyBoughtBettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 holds the root at slot 0 and the eight mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.boughtAll = (TextView) bindings[1];
        this.boughtNoOpen = (TextView) bindings[2];
        this.boughtRight = (TextView) bindings[3];
        this.boughtWrong = (TextView) bindings[4];
        // emptyView was registered under slot 7 and goLook under 8, so these casts must use the
        // same numbers as the static table, not the field order.
        this.emptyView = (ImageView) bindings[7];
        this.goLook = (Button) bindings[8];
        this.rootView = (LinearLayout) bindings[0];
        // Drops the layout tag from the root so only setRootTag's marking remains on it.
        this.rootView.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled pass sees a complete binding.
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
            // Reading and resetting happen inside one lock, so a concurrent invalidateAll either
            // lands before the reset or leaves the flag nonzero for another pass.
            long dirtyFlags = this.mDirtyFlags;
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

    public static AlreadyBoughtBettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name; otherwise it throws and shows the
        // tag it found.
        if ("layout/already_bought_betting_0".equals(view.getTag())) {
            return new AlreadyBoughtBettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
