/*
 * Binds one row of a released list: a root LinearLayout with two nested LinearLayouts, TextViews
 * for info, vs lines, play type and price, and an ImageView for state. A static table gives each
 * id an array slot. The constructor passes it to mapBindings and casts every slot into a public
 * field, then tags the root and requests a first pass. The row has no variables, so setVariable
 * and onFieldChange return false. executeBindings only clears the dirty flag that invalidateAll
 * raises and hasPendingBindings checks.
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

public class ReleasedBettingItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block and then only read by the constructor, so all instances
     * share the same slot numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView basketballPlayType;
    /**
     * -1 sets every bit; invalidateAll in the constructor then sets it to 1, and executeBindings
     * brings it to 0.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout releasedFirstLayout;
    public final TextView releasedFirstInfo;
    public final TextView releasedFirstVs;
    public final TextView releasedPrice;
    public final ImageView releasedRecommendState;
    public final TextView releasedSecondInfo;
    public final LinearLayout releasedSecondLayout;
    public final TextView releasedSecondVs;
    private final LinearLayout rootView;

    static {
        sViewsWithIds.put(R.id.released_first_layout, 1);
        sViewsWithIds.put(R.id.released_first_info, 2);
        sViewsWithIds.put(R.id.released_first_vs, 3);
        // basketball_playType is the single id taken from the com.v1.guess R class; the rest come
        // from the imported app R.
        sViewsWithIds.put(com.v1.guess.R.id.basketball_playType, 4);
        sViewsWithIds.put(R.id.released_second_layout, 5);
        sViewsWithIds.put(R.id.released_second_info, 6);
        sViewsWithIds.put(R.id.released_second_vs, 7);
        sViewsWithIds.put(R.id.released_recommend_state, 8);
        sViewsWithIds.put(R.id.released_price, 9);
    }

    public ReleasedBettingItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 for the root and 1 to 9 for the mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.basketballPlayType = (TextView) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.releasedFirstInfo = (TextView) bindings[2];
        // The first layout sits at slot 1 and its info TextView at 2, so assignment order here
        // does not follow slot order; only the index matters.
        this.releasedFirstLayout = (LinearLayout) bindings[1];
        this.releasedFirstVs = (TextView) bindings[3];
        this.releasedPrice = (TextView) bindings[9];
        this.releasedRecommendState = (ImageView) bindings[8];
        this.releasedSecondInfo = (TextView) bindings[6];
        this.releasedSecondLayout = (LinearLayout) bindings[5];
        this.releasedSecondVs = (TextView) bindings[7];
        setRootTag(root);
        // Placed after every field is set, so the requested pass runs against a fully built
        // binding.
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
            // Resetting to 0 ends the pending state; a later invalidateAll sets it back to 1 and
            // schedules another pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduling happens outside the lock, after the flag is already visible to
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public static ReleasedBettingItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Matches the exact layout tag string; null or any other tag throws a RuntimeException
        // naming the tag.
        if ("layout/released_betting_item_layout_0".equals(view.getTag())) {
            return new ReleasedBettingItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
