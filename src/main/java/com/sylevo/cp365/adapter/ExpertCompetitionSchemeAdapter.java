/*
 * Feeds a RecyclerView with expert betting plans, one row per plan, or a single placeholder row
 * when the list is null or empty. getItemCount and getItemViewType choose between those two cases,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only plan rows: it
 * loads the expert's head image through Glide, sets text and visibility along one of two layouts
 * chosen by lotteryType, and attaches click handlers. Taps on the price forward the plan's order
 * id, price and expert name to an optional BetClickListener2. Taps on the row open
 * ExpertDetailBettingActivity.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.v1.guess.R;
import com.sylevo.cp365.callback.BetClickListener2;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ExpertCompetitionSchemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String lotteryType;
    private BetClickListener2 orderListener;
    /**
     * The constructor replaces this initial list with the caller's list reference, so the adapter
     * reads that same list and may receive null.
     */
    private ArrayList<LeastMatchDetailInfo.PlanListInfo> planList = new ArrayList<>();

    public ExpertCompetitionSchemeAdapter(Context context, ArrayList<LeastMatchDetailInfo.PlanListInfo> planList, String lotteryType) {
        this.context = context;
        this.planList = planList;
        this.lotteryType = "".equals(lotteryType) ? "" : "";
    }

    /**
     * May be set at any time; price taps made while it is null are ignored.
     */
    public void setOrderListener(BetClickListener2 listener) {
        this.orderListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder item
        if (this.planList == null || this.planList.isEmpty()) {
            // Returning 1 pairs with view type 0 below, so the placeholder row gets an EmptyHolder
            // and onBindViewHolder never reads the null or empty list.
            return 1;
        }
        return this.planList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: scheme item, 0: empty placeholder
        return (this.planList == null || this.planList.isEmpty() || this.planList.size() <= 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders fail this check and get no binding.
        if (holder instanceof CompetitionSchemeHolder) {
            CompetitionSchemeHolder competitionHolder = (CompetitionSchemeHolder) holder;
            // The position is in range because plan rows exist only when getItemCount returned
            // planList.size(). The plan is final so the click handlers below read the plan bound
            // now; they are replaced on every bind, so a recycled holder does not report an
            // earlier plan.
            final LeastMatchDetailInfo.PlanListInfo plan = this.planList.get(position);
            // Glide crops the head image to a circle with CircleTransform, shows icon_head_award
            // until loading finishes, fades the image in and caches it on disk.
            com.bumptech.glide.Glide.with(this.context).load(plan.getHeadPortrait())
                    .transform(new BitmapTransformation[]{new CircleTransform(this.context)})
                    .crossFade().placeholder(R.drawable.icon_head_award).diskCacheStrategy(DiskCacheStrategy.ALL).into(competitionHolder.mExpertItemHead);
            competitionHolder.mExpertItemName.setText(plan.getExpertsNickName());
            competitionHolder.mExpertItemLeagueOne.setText(plan.getLeagueNameSimply());
            competitionHolder.mExpertItemGold.setText(plan.getDiscountPrice() + "");
            // Only a status of exactly 1 shows the free badge; any other value hides it, so a
            // recycled row does not keep an earlier badge.
            if (1 == plan.getFree_status()) {
                competitionHolder.mExpertItemFree.setVisibility(View.VISIBLE);
            } else {
                competitionHolder.mExpertItemFree.setVisibility(View.GONE);
            }
            // getExpertsLeastFiveHitInfo() must not be null here. The hit view is hidden when
            // getHitNum() is an empty string; otherwise it shows the getFiveInfo() text.
            if ("".equals(plan.getExpertsLeastFiveHitInfo().getHitNum())) {
                competitionHolder.mExpertItemHit.setVisibility(View.GONE);
            } else {
                competitionHolder.mExpertItemHit.setVisibility(View.VISIBLE);
                competitionHolder.mExpertItemHit.setText(plan.getExpertsLeastFiveHitInfo().getFiveInfo());
            }
            // This test picks one of two row layouts. In this first one the crown, rank, grade,
            // hit and recommend views are hidden, which overrides the hit visibility set just
            // above. The league label gets the basketball background, the match line puts guest
            // before host, the time line is prefixed with the CCId, and the basketball divider and
            // play type are shown.
            if ("".equals(this.lotteryType)) {
                competitionHolder.mExpertItemCrown.setVisibility(View.GONE);
                competitionHolder.mExpertItemRank.setVisibility(View.GONE);
                competitionHolder.mExpertItemGrade.setVisibility(View.GONE);
                competitionHolder.mExpertItemHit.setVisibility(View.GONE);
                competitionHolder.mExpertItemRecommend.setVisibility(View.GONE);
                competitionHolder.mExpertItemLeagueOne.setBackgroundResource(R.drawable.bg_expert_league_basketball);
                competitionHolder.mExpertItemVsOne.setText(plan.getGuestNameSimply() + "" + plan.getHostNameSimply() + "");
                competitionHolder.mExpertItemTimeOne.setText(plan.getCCId() + "  " + DateUtil.formatDateTime(plan.getMatchTime(), ""));
                competitionHolder.basketballLine.setVisibility(View.VISIBLE);
                competitionHolder.basketballPLayType.setVisibility(View.VISIBLE);
                if ("".equals(plan.getPlayTypeCode())) {
                    competitionHolder.basketballPLayType.setText("" + plan.getRqs());
                } else if ("".equals(plan.getPlayTypeCode())) {
                    competitionHolder.basketballPLayType.setText("" + plan.getRqs());
                }
            } else {
                // The other layout hides the basketball divider and play type, puts host before
                // guest and shows the match time alone.
                competitionHolder.basketballLine.setVisibility(View.GONE);
                competitionHolder.basketballPLayType.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and empty alike, so the title is used whenever the
                // comment is either.
                if (TextUtils.isEmpty(plan.getRecommend_comment())) {
                    competitionHolder.mExpertItemRecommend.setText("" + plan.getRecommend_title());
                } else {
                    competitionHolder.mExpertItemRecommend.setText("" + plan.getRecommend_comment());
                }
                competitionHolder.mExpertItemLeagueOne.setBackgroundResource(R.drawable.bg_expert_league);
                competitionHolder.mExpertItemVsOne.setText(plan.getHostNameSimply() + "" + plan.getGuestNameSimply());
                competitionHolder.mExpertItemTimeOne.setText(DateUtil.formatDateTime(plan.getMatchTime(), ""));
                // Depending on getIsStar(), either the crown alone is shown, or the rank icon and
                // grade take its place.
                if ("".equals(plan.getIsStar())) {
                    competitionHolder.mExpertItemCrown.setVisibility(View.VISIBLE);
                    competitionHolder.mExpertItemRank.setVisibility(View.GONE);
                    competitionHolder.mExpertItemGrade.setVisibility(View.GONE);
                } else {
                    competitionHolder.mExpertItemCrown.setVisibility(View.GONE);
                    competitionHolder.mExpertItemRank.setVisibility(View.VISIBLE);
                    competitionHolder.mExpertItemGrade.setVisibility(View.VISIBLE);
                    // When new_star is null or empty, the rank icon and grade text are left as
                    // they were.
                    if (!TextUtils.isEmpty(plan.getNew_star())) {
                        // Integer.valueOf throws NumberFormatException when the value is not a
                        // whole number, which stops the binding of this row.
                        int planStar = Integer.valueOf(plan.getNew_star()).intValue();
                        // Star levels map to three icons: below 6 is low, 6 to 8 is middle, and 9
                        // and up is high. For example, 7 gives icon_expert_rank_middle and the
                        // text 7. Only the two lower levels show the number itself.
                        if (planStar < 6) {
                            competitionHolder.mExpertItemRank.setImageResource(R.drawable.icon_expert_rank_low);
                            competitionHolder.mExpertItemGrade.setText(planStar + "");
                            competitionHolder.mExpertItemGrade.setTextColor(Color.parseColor(""));
                        } else if (planStar < 9) {
                            competitionHolder.mExpertItemRank.setImageResource(R.drawable.icon_expert_rank_middle);
                            competitionHolder.mExpertItemGrade.setText(planStar + "");
                            competitionHolder.mExpertItemGrade.setTextColor(Color.parseColor(""));
                        } else {
                            competitionHolder.mExpertItemRank.setImageResource(R.drawable.icon_expert_rank_high);
                            competitionHolder.mExpertItemGrade.setText("");
                            competitionHolder.mExpertItemGrade.setTextColor(Color.parseColor(""));
                        }
                    }
                }
            }
            // A new listener is set on each bind so that it reports this row's plan; the price is
            // passed on as a String.
            competitionHolder.mExpertItemGold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExpertCompetitionSchemeAdapter.this.orderListener != null) {
                        ExpertCompetitionSchemeAdapter.this.orderListener.onOrderClick(plan.getErAgintOrderId(), String.valueOf(plan.getDiscountPrice()), plan.getExpertsName());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity opens with the plan's expert name and order id and the
                    // adapter's lotteryType. It is started from the adapter's Context, not from
                    // the clicked view's.
                    ExpertCompetitionSchemeAdapter.this.context.startActivity(ExpertDetailBettingActivity.createIntent(ExpertCompetitionSchemeAdapter.this.context, plan.getExpertsName(), plan.getErAgintOrderId(), ExpertCompetitionSchemeAdapter.this.lotteryType));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the plan row and any other type inflates the placeholder. attachToRoot
        // is false because RecyclerView adds the view itself.
        if (1 == viewType) {
            return new CompetitionSchemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_expert_competition_scheme, parent, false));
        }
        return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_expert, parent, false));
    }

    /**
     * Wraps the placeholder layout; it has no fields and nothing is bound to it.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    static class CompetitionSchemeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.basketball_line)
        View basketballLine;
        @BindView(R.id.basketball_playtype)
        TextView basketballPLayType;
        @BindView(R.id.expert_item_crown)
        ImageView mExpertItemCrown;
        @BindView(R.id.expert_item_free)
        ImageView mExpertItemFree;
        @BindView(R.id.expert_item_gold)
        TextView mExpertItemGold;
        @BindView(R.id.expert_item_grade)
        TextView mExpertItemGrade;
        @BindView(R.id.expert_item_head)
        ImageView mExpertItemHead;
        @BindView(R.id.expert_item_hit)
        TextView mExpertItemHit;
        @BindView(R.id.expert_item_info)
        LinearLayout mExpertItemInfo;
        @BindView(R.id.expert_item_league_one)
        TextView mExpertItemLeagueOne;
        @BindView(R.id.expert_item_match_one)
        LinearLayout mExpertItemMatchOne;
        @BindView(R.id.expert_item_name)
        TextView mExpertItemName;
        @BindView(R.id.expert_item_rank)
        ImageView mExpertItemRank;
        @BindView(R.id.expert_item_recommend)
        TextView mExpertItemRecommend;
        @BindView(R.id.expert_item_time_one)
        TextView mExpertItemTimeOne;
        @BindView(R.id.expert_item_vs_one)
        TextView mExpertItemVsOne;

        public CompetitionSchemeHolder(View rootView) {
            super(rootView);
            // ButterKnife.bind fills the @BindView fields by building the matching
            // CompetitionSchemeHolder_ViewBinding for this holder.
            ButterKnife.bind(this, rootView);
        }
    }
}
