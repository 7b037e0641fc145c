/*
 * Renders a mixed list of expert recommendations. Items whose type is "0" to "5" become section
 * header rows with a fixed title and a link to a "more" screen; every other item becomes a
 * detailed expert row. getItemViewType turns the item's type string into a view type,
 * onCreateViewHolder picks one of two binding layouts from it, and onBindViewHolder switches on
 * the same value to fill the row. The mode, rankMode and showLeague settings control how expert
 * rows show their rate and match text. An optional BetClickListener receives taps on the price.
 */
package com.sylevo.cp365.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ExpertItemMoreBinding;
import com.sylevo.caibo.databinding.SportExpertItemLayoutBinding;
import com.sylevo.cp365.callback.BetClickListener;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.sylevo.cp365.ui.activity.ExpertPieMoreActivity;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.data.SportExpertBean;

import java.util.ArrayList;

public class ExpertListAdapter extends RecyclerView.Adapter {

    /**
     * mode "0" hides the rate label on expert rows. A non-empty rankMode overrides each item's own
     * rank flag when choosing the rate label.
     */
    private String mode,rankMode;
    private ArrayList<SportExpertBean.ResultBean.DataBean> items = new ArrayList<>();
    /**
     * True shows the first-match fields (HOME_NAME, AWAY_NAME, LEAGUE_NAME, MATCHES_ID with
     * MATCH_TIME). False shows the fields ending in "1" plus the recommend label.
     */
    private boolean showLeague;
    /**
     * Optional. Price taps are ignored while it is null.
     */
    private BetClickListener listener;

    public ExpertListAdapter(ArrayList<SportExpertBean.ResultBean.DataBean> items, String mode, String rankMode, boolean showLeague) {
        this.items = items;
        this.mode = mode;
        this.rankMode = rankMode;
        this.showLeague = showLeague;
    }

    public void setOnBuyListener(BetClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BindingViewHolder holder;
        // View type 6 is the only detailed expert row. Every other value, 0 to 5, shares the
        // header layout.
        switch (viewType) {
            case 6:
                holder = SportExpertViewHolder.create(viewGroup, R.layout.sport_expert_item_layout);
                break;
            default:
                holder = ExpertMoreViewHolder.create(viewGroup, R.layout.expert_item_more);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItemViewType and onBindViewHolder, which index
        // items directly, are never called for it.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // An empty or missing type maps to 6, as does any string outside "0" to "5". For example,
        // "3" gives 3 (a header) and "7" gives 6 (an expert row).
        if (TextUtils.isEmpty(items.get(position).getType())) {
            type = 6;
        } else {
            switch (items.get(position).getType()) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                case "3":
                    type = 3;
                    break;
                case "4":
                    type = 4;
                    break;
                case "5":
                    type = 5;
                    break;
                default:
                    type = 6;
                    break;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SportExpertBean.ResultBean.DataBean item = items.get(position);
        // Recomputes the view type instead of checking the holder, so each cast below relies on
        // getItemViewType returning the same value it gave when the holder was created.
        switch (getItemViewType(position)) {
            // Cases 0 to 5 are header rows. Each sets its own title and whether the top space line
            // shows: hidden for 0 and 3, visible for 1, 2, 4 and 5. Each click opens
            // ExpertPieMoreActivity with the case number, so case 0 passes 0.
            case 0:
                BindingViewHolder famousHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) famousHeaderHolder.binding).spaceLine.setVisibility(View.GONE);
                ((ExpertItemMoreBinding) famousHeaderHolder.binding).moreText.setText("名人推荐");
                famousHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 0));
                    }
                });
                break;
            case 1:
                BindingViewHolder squareHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) squareHeaderHolder.binding).spaceLine.setVisibility(View.VISIBLE);
                ((ExpertItemMoreBinding) squareHeaderHolder.binding).moreText.setText("喂饼广场");
                squareHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 1));
                    }
                });
                break;
            case 2:
                BindingViewHolder risingHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) risingHeaderHolder.binding).spaceLine.setVisibility(View.VISIBLE);
                ((ExpertItemMoreBinding) risingHeaderHolder.binding).moreText.setText("蹿红新秀");
                risingHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 2));
                    }
                });
                break;
            case 3:
                BindingViewHolder hitRankHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) hitRankHeaderHolder.binding).spaceLine.setVisibility(View.GONE);
                ((ExpertItemMoreBinding) hitRankHeaderHolder.binding).moreText.setText("命中榜");
                hitRankHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 3));
                    }
                });
                break;
            case 4:
                BindingViewHolder returnRankHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) returnRankHeaderHolder.binding).spaceLine.setVisibility(View.VISIBLE);
                ((ExpertItemMoreBinding) returnRankHeaderHolder.binding).moreText.setText("回报榜");
                returnRankHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 4));
                    }
                });
                break;
            case 5:
                BindingViewHolder parlayRankHeaderHolder = (BindingViewHolder) holder;
                ((ExpertItemMoreBinding) parlayRankHeaderHolder.binding).spaceLine.setVisibility(View.VISIBLE);
                ((ExpertItemMoreBinding) parlayRankHeaderHolder.binding).moreText.setText("串关榜");
                parlayRankHeaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertPieMoreActivity.createIntent(v.getContext(), 5));
                    }
                });
                break;
            case 6:
                // setBean hands the item to the data-binding layout. The hand-set fields then
                // follow in order: rate label, match text, price, hit count, free badge, then
                // rank. The rank step runs last, so for code "204" it hides the hit label that the
                // hit step may have just shown. Rows are recycled, so every branch sets the
                // visibility of each optional view it touches.
                BindingViewHolder expertHolder = (BindingViewHolder) holder;
                ((SportExpertItemLayoutBinding) expertHolder.binding).setBean(item);
                //回报率
                if ("0".equals(mode)) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setVisibility(View.GONE);
                } else {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setVisibility(View.VISIBLE);
                    // With no rankMode, the item's RankFlag decides. "1" gives the return-rate
                    // label. Otherwise, code "201" gives the accuracy label and any other code the
                    // hit-rate label. All three append RANKRATE and "%".
                    if (TextUtils.isEmpty(rankMode)) {
                        if ("1".equals(item.getRankFlag())) {
                            ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("回报率" + item.getRANKRATE() + "%");
                        } else {
                            if ("201".equals(item.getLOTTEY_CLASS_CODE())) {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("准确率" + item.getRANKRATE() + "%");
                            } else {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("命中率" + item.getRANKRATE() + "%");
                            }
                        }
                    } else {
                        // A non-empty rankMode applies the same rule in place of RankFlag. For
                        // example, rankMode "1" gives every row the return-rate label whatever its
                        // own flag says.
                        if ("1".equals(rankMode)) {
                            ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("回报率" + item.getRANKRATE() + "%");
                        } else {
                            if ("201".equals(item.getLOTTEY_CLASS_CODE())) {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("准确率" + item.getRANKRATE() + "%");
                            } else {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRate.setText("命中率" + item.getRANKRATE() + "%");
                            }
                        }
                    }
                }
                //比赛内容
                if ("201".equals(item.getLOTTEY_CLASS_CODE())) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).matchText.setVisibility(View.VISIBLE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemMatchTwo.setVisibility(View.VISIBLE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballLine.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setBackgroundResource(R.drawable.bg_expert_league);
                    // Code "201" also shows the second match row. Its time line is MATCHES_ID2
                    // with MATCH_TIME2 when showLeague is true, and MATCH_DATA_TIME2 otherwise.
                    if (showLeague) {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).recommendText.setVisibility(View.GONE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemVsOne.setText(item.getHOME_NAME() + "  VS  " + item.getAWAY_NAME());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setText(item.getLEAGUE_NAME());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeOne.setText(item.getMATCHES_ID() + "  " + item.getMATCH_TIME());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeTwo.setText(item.getMATCHES_ID2() + "  " + item.getMATCH_TIME2());
                    } else {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).recommendText.setVisibility(View.VISIBLE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemVsOne.setText(item.getHOME_NAME1() + "  VS  " + item.getAWAY_NAME1());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setText(item.getLEAGUE_NAME1());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeOne.setText(item.getMATCH_DATA_TIME1());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeTwo.setText(item.getMATCH_DATA_TIME2());
                    }
                } else if ("204".equals(item.getLOTTEY_CLASS_CODE())) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).matchText.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemMatchTwo.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setVisibility(View.VISIBLE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballLine.setVisibility(View.VISIBLE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).recommendText.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemVsOne.setText(item.getAWAY_NAME() + "(客)  VS  " + item.getHOME_NAME() + "(主)");
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setBackgroundResource(R.drawable.bg_expert_league_basketball);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setText(item.getLEAGUE_NAME());
                    // Code "204" lists the away team before the home team. "29" and "27" each
                    // prefix HOSTRQ with their own play-type label. Any other play code clears the
                    // label, so a recycled row does not keep old text.
                    if ("29".equals(item.getPLAY_TYPE_CODE())) {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setText("大小分 " + item.getHOSTRQ());
                    } else if ("27".equals(item.getPLAY_TYPE_CODE())) {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setText("让分胜负 " + item.getHOSTRQ());
                    } else {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setText("");
                    }
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeOne.setText(item.getMATCHES_ID() + "  " + item.getMATCH_TIME());
                } else {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).matchText.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemMatchTwo.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballPlaytype.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).basketballLine.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setBackgroundResource(R.drawable.bg_expert_league);
                    // Codes other than "201" and "204" use the same showLeague choice as "201",
                    // but only for the first match row. The second row stays hidden.
                    if (showLeague) {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).recommendText.setVisibility(View.GONE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemVsOne.setText(item.getHOME_NAME() + "  VS  " + item.getAWAY_NAME());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setText(item.getLEAGUE_NAME());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeOne.setText(item.getMATCHES_ID() + "  " + item.getMATCH_TIME());
                    } else {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).recommendText.setVisibility(View.VISIBLE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemVsOne.setText(item.getHOME_NAME1() + "  VS  " + item.getAWAY_NAME1());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemLeagueOne.setText(item.getLEAGUE_NAME1());
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemTimeOne.setText(item.getMATCH_DATA_TIME1());
                    }
                }
                //金币
                if (0.00 == item.getDISCOUNTPRICE()) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGold.setText(item.getPRICE() * item.getDISCOUNT() + "元");
                } else {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGold.setText(item.getDISCOUNTPRICE() + "元");
                }
                //命中
                if ("0".equals(item.getALL_HIT_NUM())) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemHit.setVisibility(View.GONE);
                } else {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemHit.setVisibility(View.VISIBLE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemHit.setText(item.getALL_HIT_NUM() + "中" + item.getHIT_NUM());
                }
                //免费
                if (1 == item.getFREE_STATUS()) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemFree.setVisibility(View.VISIBLE);
                } else {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemFree.setVisibility(View.GONE);
                }
                //等级
                if ("204".equals(item.getLOTTEY_CLASS_CODE())) {
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemHit.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemCrown.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setVisibility(View.GONE);
                    ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setVisibility(View.GONE);
                } else {
                    //ISSTAR是否显示皇冠,皇冠与徽章互斥
                    if ("1".equals(item.getISSTAR())) {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemCrown.setVisibility(View.VISIBLE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setVisibility(View.GONE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setVisibility(View.GONE);
                    } else {
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemCrown.setVisibility(View.GONE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setVisibility(View.VISIBLE);
                        ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setVisibility(View.VISIBLE);
                        // Only non-star rows reach this point; an ISSTAR of "1" shows the crown
                        // and hides rank and grade. NEW_STAR must parse as an integer. Below 6
                        // gives the low icon and an amateur grade with the number; 6 to 8 gives
                        // the middle icon and a professional grade; 9 or more gives the high icon
                        // and a fixed top title. For example, "7" gives the middle icon and
                        // "专业7段". An empty NEW_STAR clears both views so a recycled row keeps no
                        // old grade.
                        if (!TextUtils.isEmpty(item.getNEW_STAR())) {
                            int type = Integer.valueOf(item.getNEW_STAR());
                            if (type < 6) {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setImageResource(R.drawable.icon_expert_rank_low);
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setText("业余" + type + "段");
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setTextColor(Color.parseColor("#f8b551"));
                            } else if (type < 9) {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setImageResource(R.drawable.icon_expert_rank_middle);
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setText("专业" + type + "段");
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setTextColor(Color.parseColor("#f88051"));
                            } else {
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setImageResource(R.drawable.icon_expert_rank_high);
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setText("大神");
                                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setTextColor(Color.parseColor("#f23900"));
                            }
                        } else {
                            ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemRank.setImageDrawable(null);
                            ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGrade.setText("");
                        }
                    }
                }
                // Tapping the row opens the detail screen for this order, using the expert name,
                // order id and lottery class code.
                expertHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(ExpertDetailBettingActivity.createIntent(v.getContext(),
                                item.getEXPERTS_NAME(), item.getER_AGINT_ORDER_ID(), item.getLOTTEY_CLASS_CODE()));

                    }
                });
                ((SportExpertItemLayoutBinding) expertHolder.binding).expertItemGold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(null != listener) {
                            // Same rule as the price label. A DISCOUNTPRICE of exactly 0.00 means
                            // the price is PRICE times DISCOUNT (for example, 10 and 0.8 give
                            // 8.0); otherwise DISCOUNTPRICE is used. The listener therefore
                            // receives the amount the row shows, as a string.
                            double price = 0.00 == item.getDISCOUNTPRICE() ?
                                    item.getPRICE() * item.getDISCOUNT() : item.getDISCOUNTPRICE();
                            listener.onBetClick(item.getER_AGINT_ORDER_ID(),
                                    String.valueOf(price), item.getEXPERTS_NAME(), item.getLOTTEY_CLASS_CODE());
                        }
                    }
                });
                break;
            // getItemViewType only yields 0 to 6, so this branch binds nothing.
            default:
                break;

        }
    }

    /**
     * Header-row holder that fixes the binding type to ExpertItemMoreBinding. onCreateViewHolder
     * builds it through create with the expert_item_more layout.
     */
    static class ExpertMoreViewHolder extends BindingViewHolder<ExpertItemMoreBinding> {
        protected ExpertMoreViewHolder() {
            super(null);
        }
    }

    /**
     * Expert-row holder that fixes the binding type to SportExpertItemLayoutBinding, which the
     * case 6 casts rely on.
     */
    static class SportExpertViewHolder extends BindingViewHolder<SportExpertItemLayoutBinding> {
        protected SportExpertViewHolder() {
            super(null);
        }
    }
}
