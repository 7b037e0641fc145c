/*
 * Holds typed references to the views of an expert row: head image, rank and crown icons, name,
 * hit and grade text, one match line with league and time, a basketball play type with a divider,
 * a recommendation text and a gold price. Nothing here sets content, because executeBindings only
 * resets the dirty flag, so callers fill the public fields themselves. Construction maps the
 * sixteen id views in one pass, attaches this binding to the root and schedules a rebind. bind
 * guards construction by checking the root's layout tag.
 */
package com.sylevo.caibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class SportExpertCompetitionSchemeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View basketballLine;
    public final TextView basketballPlaytype;
    public final ImageView expertItemCrown;
    public final ImageView expertItemFree;
    public final TextView expertItemGold;
    public final TextView expertItemGrade;
    public final ImageView expertItemHead;
    public final TextView expertItemHit;
    public final LinearLayout expertItemInfo;
    public final TextView expertItemLeagueOne;
    public final LinearLayout expertItemMatchOne;
    public final TextView expertItemName;
    public final ImageView expertItemRank;
    public final TextView expertItemRecommend;
    public final TextView expertItemTimeOne;
    public final TextView expertItemVsOne;
    private final LinearLayout expertItemRoot;
    private long mDirtyFlags;

    static {
        // Slots 1 to 16 hold the id views and slot 0 holds the root, which is why mapBindings is
        // asked for 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expert_item_head, 1);
        sViewsWithIds.put(R.id.expert_item_rank, 2);
        sViewsWithIds.put(R.id.expert_item_info, 3);
        sViewsWithIds.put(R.id.expert_item_name, 4);
        sViewsWithIds.put(R.id.expert_item_crown, 5);
        sViewsWithIds.put(R.id.expert_item_hit, 6);
        sViewsWithIds.put(R.id.expert_item_free, 7);
        sViewsWithIds.put(R.id.expert_item_grade, 8);
        sViewsWithIds.put(R.id.expert_item_vs_one, 9);
        sViewsWithIds.put(R.id.expert_item_match_one, 10);
        sViewsWithIds.put(R.id.expert_item_league_one, 11);
        sViewsWithIds.put(R.id.expert_item_time_one, 12);
        sViewsWithIds.put(R.id.basketball_line, 13);
        sViewsWithIds.put(R.id.basketball_playtype, 14);
        sViewsWithIds.put(R.id.expert_item_recommend, 15);
        sViewsWithIds.put(R.id.expert_item_gold, 16);
    }

    public SportExpertCompetitionSchemeBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
        // basketballLine is typed as a plain View, so any widget class in that spot of the layout
        // passes this cast.
        this.basketballLine = (View) bindings[13];
        this.basketballPlaytype = (TextView) bindings[14];
        this.expertItemCrown = (ImageView) bindings[5];
        this.expertItemFree = (ImageView) bindings[7];
        this.expertItemGold = (TextView) bindings[16];
        this.expertItemGrade = (TextView) bindings[8];
        this.expertItemHead = (ImageView) bindings[1];
        this.expertItemHit = (TextView) bindings[6];
        this.expertItemInfo = (LinearLayout) bindings[3];
        this.expertItemLeagueOne = (TextView) bindings[11];
        this.expertItemMatchOne = (LinearLayout) bindings[10];
        this.expertItemName = (TextView) bindings[4];
        this.expertItemRank = (ImageView) bindings[2];
        this.expertItemRecommend = (TextView) bindings[15];
        this.expertItemTimeOne = (TextView) bindings[12];
        this.expertItemVsOne = (TextView) bindings[9];
        this.expertItemRoot = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are found; setRootTag then stores this
        // binding on the root view.
        this.expertItemRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean onedir;
        // The flags are read under the same lock that executeBindings and invalidateAll use to
        // change them, so the answer matches their last completed update.
        synchronized (this) {
            onedir = this.mDirtyFlags != 0 ? true : false;
        }
        return onedir;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are declared for this layout, so every id is rejected with false.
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

    public static SportExpertCompetitionSchemeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/sport_expert_competition_scheme_0".equals(view.getTag())) {
            return new SportExpertCompetitionSchemeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough: with no variables, a full invalidation is the only reason to
            // rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
