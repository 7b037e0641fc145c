/*
 * Holds typed references to the views of an expert ranking row: label, head and rank images, name,
 * hit rate, category, price, two vs lines each paired with a ccid text, and a recommendation text.
 * It binds no data; executeBindings only clears the dirty flag, so whoever holds the binding fills
 * these fields. The constructor maps all views in one pass over the layout, attaches the binding
 * to the root and schedules a first pass through invalidateAll. bind is the checked way to build
 * it from an inflated view.
 */
package com.sylevo.caibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class SportExpertItemNoticeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView expertRankCategory;
    public final TextView expertRankCcidOne;
    public final TextView expertRankCcidTwo;
    public final ImageView expertRankHead;
    public final TextView expertRankHitRate;
    public final ImageView expertRankLabel;
    public final TextView expertRankName;
    public final TextView expertRankPrice;
    public final TextView expertRankRecommend;
    public final TextView expertRankVsOne;
    public final TextView expertRankVsTwo;
    private final LinearLayout expertRankRoot;
    private long mDirtyFlags;
    public final ImageView sportExpertRank;

    static {
        // Ids are numbered 1 to 12 in slot order. Slot 0 is the root, so the array holds 13
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expert_rank_label, 1);
        sViewsWithIds.put(R.id.expert_rank_head, 2);
        sViewsWithIds.put(R.id.sport_expert_rank, 3);
        sViewsWithIds.put(R.id.expert_rank_name, 4);
        sViewsWithIds.put(R.id.expert_rank_hit_rate, 5);
        sViewsWithIds.put(R.id.expert_rank_category, 6);
        sViewsWithIds.put(R.id.expert_rank_price, 7);
        sViewsWithIds.put(R.id.expert_rank_vs_one, 8);
        sViewsWithIds.put(R.id.expert_rank_ccid_one, 9);
        sViewsWithIds.put(R.id.expert_rank_vs_two, 10);
        sViewsWithIds.put(R.id.expert_rank_ccid_two, 11);
        sViewsWithIds.put(R.id.expert_rank_recommend, 12);
    }

    public SportExpertItemNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The binding starts with every bit set; invalidateAll at the end of the constructor
        // narrows this to bit 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
        this.expertRankCategory = (TextView) bindings[6];
        this.expertRankCcidOne = (TextView) bindings[9];
        this.expertRankCcidTwo = (TextView) bindings[11];
        this.expertRankHead = (ImageView) bindings[2];
        this.expertRankHitRate = (TextView) bindings[5];
        this.expertRankLabel = (ImageView) bindings[1];
        this.expertRankName = (TextView) bindings[4];
        this.expertRankPrice = (TextView) bindings[7];
        this.expertRankRecommend = (TextView) bindings[12];
        this.expertRankVsOne = (TextView) bindings[8];
        this.expertRankVsTwo = (TextView) bindings[10];
        this.expertRankRoot = (LinearLayout) bindings[0];
        this.expertRankRoot.setTag(null);
        this.sportExpertRank = (ImageView) bindings[3];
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
        // No variable ids exist for this layout, so every call returns false to tell the caller
        // the id was not used.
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

    public static SportExpertItemNoticeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/sport_expert_item_notice_0".equals(view.getTag())) {
            return new SportExpertItemNoticeBinding(bindingComponent, view);
        }
        // The exception message includes the tag actually found, which shows which layout the view
        // came from.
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
