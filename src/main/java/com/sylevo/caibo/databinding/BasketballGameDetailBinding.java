/*
 * Keeps typed references to the views of the activity_basketball_game_detail layout, found once
 * when the binding is built. A static table gives each view id a slot in the array mapBindings
 * fills, and the constructor casts each slot into its field. bind() rejects any view whose tag
 * does not name this layout. Because setVariable and onFieldChange both return false, the dirty
 * flag only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class BasketballGameDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapped array. Slot 0 belongs to the root, so these ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView betInfo;
    public final LinearLayout betLayout;
    public final TextView goldNum;
    public final LinearLayout rootLayout;
    public final TextView orderId;
    public final TextView title;
    public final TextView winStatusBottom;
    public final ImageView winStatusIcon;
    public final LinearLayout winStatusLayout;
    public final TextView winStatusText;
    /**
     * -1 has every bit set, so hasPendingBindings reports true from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.win_status_layout, 1);
        sViewsWithIds.put(R.id.win_status_iv, 2);
        sViewsWithIds.put(R.id.win_status_tv, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.betInfo, 5);
        sViewsWithIds.put(R.id.goldNum, 6);
        sViewsWithIds.put(R.id.bet_layout, 7);
        sViewsWithIds.put(R.id.orderId, 8);
        sViewsWithIds.put(R.id.win_status_bottom, 9);
    }

    public BasketballGameDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has ten slots: the root at 0 and the nine table ids at 1–9. Each cast below
        // must match the actual view type at that id, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.betInfo = (TextView) bindings[5];
        this.betLayout = (LinearLayout) bindings[7];
        this.goldNum = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, the same tag bind() checked before construction.
        this.rootLayout.setTag(null);
        this.orderId = (TextView) bindings[8];
        this.title = (TextView) bindings[4];
        this.winStatusBottom = (TextView) bindings[9];
        this.winStatusIcon = (ImageView) bindings[2];
        this.winStatusLayout = (LinearLayout) bindings[1];
        this.winStatusText = (TextView) bindings[3];
        // Links the root view to this binding so it can be looked up later. invalidateAll then
        // schedules the first rebind.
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
            // Only bit 0 is used, and any non-zero value means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false.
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
            // Resets the flag under the same lock that guards invalidateAll, so a concurrent
            // invalidation is not lost between the read and the reset.
            this.mDirtyFlags = 0L;
        }
    }

    public static BasketballGameDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's string exactly. Any other tag, including null, throws
        // before any view is cast.
        if (!"layout/activity_basketball_game_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasketballGameDetailBinding(bindingComponent, view);
    }
}
