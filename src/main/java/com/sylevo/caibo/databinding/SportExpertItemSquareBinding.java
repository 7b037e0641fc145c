/*
 * Holds typed references to the views of a square expert card: head, rank and crown images, name,
 * hit and star-hit texts, normal and star free icons, normal info, gold price, two vs lines with
 * ccid texts, and a recommendation text. No content is bound; executeBindings only clears the
 * dirty flag, so callers set every field directly. The constructor maps the fifteen id views and
 * the root in one scan, attaches the binding to the root and triggers a first pass. bind rejects
 * views that were not inflated from this layout.
 */
package com.sylevo.caibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class SportExpertItemSquareBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView expertCcidOne;
    public final TextView expertCcidTwo;
    public final ImageView expertCrown;
    public final ImageView expertFreeNormal;
    public final ImageView expertFreeStar;
    public final ImageView expertHead;
    public final TextView expertHit;
    public final TextView expertHitStar;
    public final TextView expertInfoNormal;
    public final TextView expertPriceGold;
    public final TextView expertRecommendInfo;
    public final TextView expertSquareName;
    public final ImageView expertSquareRank;
    private final LinearLayout expertSquareRoot;
    public final TextView expertVsOne;
    public final TextView expertVsTwo;
    private long mDirtyFlags;

    static {
        // Slot numbers here must match the indexes cast in the constructor. Slot 0 is reserved for
        // the root, which gives 16 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expert_head, 1);
        sViewsWithIds.put(R.id.expert_square_rank, 2);
        sViewsWithIds.put(R.id.expert_square_name, 3);
        sViewsWithIds.put(R.id.expert_crown, 4);
        sViewsWithIds.put(R.id.expert_hit, 5);
        sViewsWithIds.put(R.id.expert_free_normal, 6);
        sViewsWithIds.put(R.id.expert_info_normal, 7);
        sViewsWithIds.put(R.id.expert_hit_star, 8);
        sViewsWithIds.put(R.id.expert_free_star, 9);
        sViewsWithIds.put(R.id.expert_price_gold, 10);
        sViewsWithIds.put(R.id.expert_vs_one, 11);
        sViewsWithIds.put(R.id.expert_ccid_one, 12);
        sViewsWithIds.put(R.id.expert_vs_two, 13);
        sViewsWithIds.put(R.id.expert_ccid_two, 14);
        sViewsWithIds.put(R.id.expert_recommend_info, 15);
    }

    public SportExpertItemSquareBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // -1 sets every bit, so the binding reports pending work even before invalidateAll resets
        // it to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        this.expertCcidOne = (TextView) bindings[12];
        this.expertCcidTwo = (TextView) bindings[14];
        this.expertCrown = (ImageView) bindings[4];
        this.expertFreeNormal = (ImageView) bindings[6];
        this.expertFreeStar = (ImageView) bindings[9];
        this.expertHead = (ImageView) bindings[1];
        this.expertHit = (TextView) bindings[5];
        this.expertHitStar = (TextView) bindings[8];
        this.expertInfoNormal = (TextView) bindings[7];
        this.expertPriceGold = (TextView) bindings[10];
        this.expertRecommendInfo = (TextView) bindings[15];
        this.expertSquareName = (TextView) bindings[3];
        this.expertSquareRank = (ImageView) bindings[2];
        this.expertVsOne = (TextView) bindings[11];
        this.expertVsTwo = (TextView) bindings[13];
        this.expertSquareRoot = (LinearLayout) bindings[0];
        // Only the root's lookup tag is cleared; the id views are found by id, and the constructor
        // leaves their tags untouched.
        this.expertSquareRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean onedir;
        // The flags are read under the lock shared with executeBindings and invalidateAll, so this
        // returns true until the next pass clears them.
        synchronized (this) {
            onedir = this.mDirtyFlags != 0 ? true : false;
        }
        return onedir;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, since this layout declares no variables.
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
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SportExpertItemSquareBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/sport_expert_item_square_0".equals(view.getTag())) {
            return new SportExpertItemSquareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
