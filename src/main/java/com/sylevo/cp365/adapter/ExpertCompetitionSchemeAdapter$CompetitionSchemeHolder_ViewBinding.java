/*
 * Connects the expert scheme row holder to the views of its inflated layout and later releases
 * them. The constructor keeps the holder and fills each of its sixteen view fields from the source
 * view by resource id. unbind then nulls the same fields and forgets the holder, so each binding
 * object can be unbound only once.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ExpertCompetitionSchemeAdapter$CompetitionSchemeHolder_ViewBinding<T extends ExpertCompetitionSchemeAdapter.CompetitionSchemeHolder> implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    public ExpertCompetitionSchemeAdapter$CompetitionSchemeHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with an exception when the id is absent or the view is not of the
        // given class. The quoted text names the holder field in that error, so a layout that
        // drops any of these ids breaks construction of every row.
        target.mExpertItemHead = Utils.findRequiredViewAsType(source, R.id.expert_item_head, "field 'mExpertItemHead'", ImageView.class);
        target.mExpertItemRank = Utils.findRequiredViewAsType(source, R.id.expert_item_rank, "field 'mExpertItemRank'", ImageView.class);
        target.mExpertItemName = Utils.findRequiredViewAsType(source, R.id.expert_item_name, "field 'mExpertItemName'", TextView.class);
        target.mExpertItemCrown = Utils.findRequiredViewAsType(source, R.id.expert_item_crown, "field 'mExpertItemCrown'", ImageView.class);
        target.mExpertItemHit = Utils.findRequiredViewAsType(source, R.id.expert_item_hit, "field 'mExpertItemHit'", TextView.class);
        target.mExpertItemFree = Utils.findRequiredViewAsType(source, R.id.expert_item_free, "field 'mExpertItemFree'", ImageView.class);
        target.mExpertItemInfo = Utils.findRequiredViewAsType(source, R.id.expert_item_info, "field 'mExpertItemInfo'", LinearLayout.class);
        target.mExpertItemGrade = Utils.findRequiredViewAsType(source, R.id.expert_item_grade, "field 'mExpertItemGrade'", TextView.class);
        target.mExpertItemVsOne = Utils.findRequiredViewAsType(source, R.id.expert_item_vs_one, "field 'mExpertItemVsOne'", TextView.class);
        target.mExpertItemLeagueOne = Utils.findRequiredViewAsType(source, R.id.expert_item_league_one, "field 'mExpertItemLeagueOne'", TextView.class);
        target.mExpertItemTimeOne = Utils.findRequiredViewAsType(source, R.id.expert_item_time_one, "field 'mExpertItemTimeOne'", TextView.class);
        target.mExpertItemMatchOne = Utils.findRequiredViewAsType(source, R.id.expert_item_match_one, "field 'mExpertItemMatchOne'", LinearLayout.class);
        target.mExpertItemRecommend = Utils.findRequiredViewAsType(source, R.id.expert_item_recommend, "field 'mExpertItemRecommend'", TextView.class);
        target.mExpertItemGold = Utils.findRequiredViewAsType(source, R.id.expert_item_gold, "field 'mExpertItemGold'", TextView.class);
        // The divider is kept as a plain View, so findRequiredView is used and no type check is
        // made.
        target.basketballLine = Utils.findRequiredView(source, R.id.basketball_line, "field 'basketballLine'");
        target.basketballPLayType = Utils.findRequiredViewAsType(source, R.id.basketball_playtype, "field 'basketballPLayType'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding object throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields drops the holder's references to the layout's views, and clearing
        // target last lets the check above catch any later call.
        target.mExpertItemHead = null;
        target.mExpertItemRank = null;
        target.mExpertItemName = null;
        target.mExpertItemCrown = null;
        target.mExpertItemHit = null;
        target.mExpertItemFree = null;
        target.mExpertItemInfo = null;
        target.mExpertItemGrade = null;
        target.mExpertItemVsOne = null;
        target.mExpertItemLeagueOne = null;
        target.mExpertItemTimeOne = null;
        target.mExpertItemMatchOne = null;
        target.mExpertItemRecommend = null;
        target.mExpertItemGold = null;
        target.basketballLine = null;
        target.basketballPLayType = null;
        this.target = null;
    }
}
