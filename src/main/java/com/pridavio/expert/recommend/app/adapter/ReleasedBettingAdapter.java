/*
 * Binds an expert's released recommendations into a RecyclerView for one class code fixed at
 * construction, reading display data from the first match of each item. A display mode string
 * switches rows between two views. One shows team names with a review or sale-state icon; the
 * other shows scores with a hit or miss icon. Taps open a details activity found by class name,
 * and long presses are passed by position to an optional listener.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.databinding.ReleasedBettingItemLayoutBinding;
import com.pridavio.expert.recommend.app.binding.BindingViewHolder;
import com.pridavio.expert.recommend.app.model.BettingNewReleased;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReleasedBettingAdapter extends RecyclerView.Adapter {

    /**
     * Compared with "0" and "1" in onBindViewHolder; any other value leaves only the info line and
     * price set. A change reaches only rows bound afterwards, so callers must notify the adapter
     * for visible rows to redraw.
     */
    private String displayMode = "0";
    private List<BettingNewReleased.ResultEntity.DataEntity> items = new ArrayList<>();
    /**
     * Applies to every row rather than being read per item; it picks both the row layout and the
     * lottery_type extra.
     */
    private String lotteryClassCode;

    /**
     * The list is kept by reference, so later changes to it show after a notify call; null gives
     * zero rows.
     */
    public ReleasedBettingAdapter(List<BettingNewReleased.ResultEntity.DataEntity> data, String classCode) {
        items = data;
        lotteryClassCode = classCode;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Null until set; long presses are then still consumed, but nothing is called.
     */
    private OnItemLongClickListener itemLongClickListener;

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final BettingNewReleased.ResultEntity.DataEntity entity = items.get(position);
        // Each item must have a non-empty match list; only element 0 is shown, and for 201 rows
        // its second-match fields fill the second line.
        BettingNewReleased.ResultEntity.DataEntity.MatchsListEntity match =
                items.get(position).getMatchsList().get(0);
        BindingViewHolder<ReleasedBettingItemLayoutBinding> viewHolder = (BindingViewHolder<ReleasedBettingItemLayoutBinding>) holder;
        viewHolder.binding.releasedFirstInfo.setText(match.getLeagueName() + "  " + match.getMatchesId() + "  " +
                DateUtil.formatDate(match.getMatchTime(), "MM-dd HH:mm"));
        // The price is compared as text, so only exactly "0.00" shows the free label: "0.00" gives
        // 免费 and "12.00" gives 12.00元. A null price throws here.
        viewHolder.binding.releasedPrice.setText(entity.getDiscountPrice().equals("0.00") ? "免费" : entity.getDiscountPrice() + "元");
        if (getDisplayMode().equals("0")) {
            if ("-201".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getHomeName() + "  VS  " + match.getAwayName());
                viewHolder.binding.releasedSecondLayout.setVisibility(View.GONE);
                viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
            } else if ("201".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getHomeName() + "  VS  " + match.getAwayName());
                viewHolder.binding.releasedSecondLayout.setVisibility(View.VISIBLE);
                viewHolder.binding.releasedSecondVs.setText(match.getHomeName2() + "  VS  " + match.getAwayName2());
                viewHolder.binding.releasedSecondInfo.setText(match.getLeagueName2() + "  " + match.getMatchesId2() + "  "
                        + DateUtil.formatDate(match.getMatchTime2(), "MM-dd HH:mm"));
                viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
            } else if ("204".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getAwayName() + "(客)" + "  VS  " + match.getHomeName() + "(主)");
                viewHolder.binding.releasedSecondLayout.setVisibility(View.GONE);
                viewHolder.binding.basketballPlayType.setVisibility(View.VISIBLE);
                if ("29".equals(match.getPlayTypeCode())) {
                    viewHolder.binding.basketballPlayType.setText("大小分 " + match.getRqs());
                } else if ("27".equals(match.getPlayTypeCode())) {
                    viewHolder.binding.basketballPlayType.setText("让分胜负 " + match.getRqs());
                }
            }
            viewHolder.binding.releasedRecommendState.setVisibility(View.VISIBLE);
            // Order status 3 and 1 each map to one icon. Status 2 splits on close status: only "1"
            // gives the selling icon, and every other value gives the stopped icon.
            if (entity.getOrderStatus().equals("3")) {
                //未通过
                viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_no_pass);
            } else if (entity.getOrderStatus().equals("1")) {
                //审核中
                viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_checking);
            } else if (entity.getOrderStatus().equals("2")) {
                //已通过
                if (entity.getCloseStatus().equals("1")) {
                    viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_sell_ing);
                } else {
                    viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_sell_stop);
                }
            }
        } else if (getDisplayMode().equals("1")) {
            if ("-201".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getHomeName() + "  " + match.getHomeScore() + ":" + match.getAwayScore() + "  " + match.getAwayName());
                viewHolder.binding.releasedSecondLayout.setVisibility(View.GONE);
                viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
                viewHolder.binding.releasedRecommendState.setVisibility(View.VISIBLE);
            } else if ("201".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getHomeName() + "  " + match.getHomeScore() + ":" + match.getAwayScore() + "  " + match.getAwayName());
                viewHolder.binding.releasedSecondLayout.setVisibility(View.VISIBLE);
                viewHolder.binding.releasedSecondVs.setText(match.getHomeName2() + "  " + match.getHomeScore2() + ":" + match.getAwayScore2() + "  " + match.getAwayName2());
                viewHolder.binding.releasedSecondInfo.setText(match.getLeagueName2() + "  " + match.getMatchesId2() + "  "
                        + DateUtil.formatDate(match.getMatchTime2(), "MM-dd HH:mm"));
                viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
                viewHolder.binding.releasedRecommendState.setVisibility(View.VISIBLE);
            } else if ("204".equals(lotteryClassCode)) {
                viewHolder.binding.releasedFirstVs.setText(match.getAwayName() + "(客)" + "  " + match.getAwayScore()
                        + ":" + match.getHomeScore() + "  " + match.getHomeName() + "(主)");
                viewHolder.binding.releasedSecondLayout.setVisibility(View.GONE);
                viewHolder.binding.basketballPlayType.setVisibility(View.VISIBLE);
                // For 204 the state icon is hidden, though the hit check below still sets its
                // image.
                viewHolder.binding.releasedRecommendState.setVisibility(View.GONE);
                if ("29".equals(match.getPlayTypeCode())) {
                    viewHolder.binding.basketballPlayType.setText("大小分 " + match.getRqs());
                } else if ("27".equals(match.getPlayTypeCode())) {
                    viewHolder.binding.basketballPlayType.setText("让分胜负 " + match.getRqs());
                }
            }
            // Only hit status "1" counts as a hit; every other value shows the wrong icon.
            if (entity.getHitStatus().equals("1")) {
                //命中
                viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_right);
            } else {
                viewHolder.binding.releasedRecommendState.setImageResource(R.drawable.icon_expert_wrong);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入方案详情
                try {
                    // The details activity is looked up by name; if the class is missing, the
                    // error is printed and nothing opens. The adapter's class code maps -201, 201
                    // and 204 to lottery_type 0, 6 and 7; any other code sends only scheme_id.
                    Intent it = new Intent(v.getContext(), Class.forName("com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putString("scheme_id", entity.getErAgintOrderId());
                    if ("-201".equals(lotteryClassCode)) {
                        bundle.putInt("lottery_type", 0);
                    } else if ("201".equals(lotteryClassCode)) {
                        bundle.putInt("lottery_type", 6);
                    } else if ("204".equals(lotteryClassCode)) {
                        bundle.putInt("lottery_type", 7);
                    }
                    it.putExtras(bundle);
                    v.getContext().startActivity(it);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire. The
        // position passed is the one from this bind.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's binding type must match the cast in onBindViewHolder, so this layout and
        // ReleasedBettingItemLayoutBinding change together.
        return ReleasedBettingViewHolder.create(parent, R.layout.released_betting_item_layout);
    }

    static class ReleasedBettingViewHolder extends BindingViewHolder<ReleasedBettingItemLayoutBinding> {

        protected ReleasedBettingViewHolder() {
            super(null);
        }
    }


    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
