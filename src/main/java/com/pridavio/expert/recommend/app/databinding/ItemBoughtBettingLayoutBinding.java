/*
 * Binds one list row whose root LinearLayout holds TextViews, ImageViews and a nested LinearLayout
 * for a second line of info. Static setup assigns each id a slot. mapBindings returns the found
 * views in an array, and the constructor casts each slot into its public field. The row declares
 * no variables, so callers fill these views themselves, and binding passes only reset the shared
 * dirty flag.
 */
package com.pridavio.expert.recommend.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;

public class ItemBoughtBettingLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids map to slots 1 to 9; the ninth is the price TextView and slot 0 belongs to the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView basketballPlayType;
    public final TextView boughtFirstInfo;
    public final TextView boughtFirstVs;
    public final TextView boughtPrice;
    public final ImageView boughtRecommend;
    public final ImageView boughtRefund;
    public final TextView boughtSecondInfo;
    public final LinearLayout boughtSecondLayout;
    public final TextView boughtSecondVs;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootView;

    static {
        sViewsWithIds.put(R.id.bought_first_info, 1);
        sViewsWithIds.put(R.id.bought_refund, 2);
        sViewsWithIds.put(R.id.bought_first_vs, 3);
        // This one id resolves through the com.v1.guess R class while the others use the imported
        // app R.
        sViewsWithIds.put(com.v1.guess.R.id.basketball_playType, 4);
        sViewsWithIds.put(R.id.bought_second_layout, 5);
        sViewsWithIds.put(R.id.bought_second_info, 6);
        sViewsWithIds.put(R.id.bought_second_vs, 7);
        sViewsWithIds.put(R.id.bought_recommend, 8);
        sViewsWithIds.put(R.id.bought_price, 9);
    }

    public ItemBoughtBettingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 covers the root and nine views; a slot not registered above stays null in the
        // array.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.basketballPlayType = (TextView) bindings[4];
        this.boughtFirstInfo = (TextView) bindings[1];
        this.boughtFirstVs = (TextView) bindings[3];
        this.boughtPrice = (TextView) bindings[9];
        this.boughtRecommend = (ImageView) bindings[8];
        this.boughtRefund = (ImageView) bindings[2];
        this.boughtSecondInfo = (TextView) bindings[6];
        // Slot 5 is a LinearLayout container, so its cast differs from the TextView slots 6 and 7
        // that follow it in the table.
        this.boughtSecondLayout = (LinearLayout) bindings[5];
        this.boughtSecondVs = (TextView) bindings[7];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the row's root; bind below has already checked it.
        this.rootView.setTag(null);
        setRootTag(root);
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
            // Clears the flag so hasPendingBindings turns false; no view values are written in
            // this pass.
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

    public static ItemBoughtBettingLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rows inflated from another layout carry a different tag and make this throw, rather than
        // fail later in a cast.
        if ("layout/item_bought_betting_layout_0".equals(view.getTag())) {
            return new ItemBoughtBettingLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
