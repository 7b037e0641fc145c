/*
 * Binds purchased recommendation rows into a RecyclerView, laying out each row by the item's own
 * class code. Code -201 shows one match, 201 shows two matches, and 204 shows away versus home
 * with a play-type label. The binder then fills league and time info, price, a refund badge, and a
 * result icon chosen from close, free and hit status codes. Tapping a row looks up a details
 * activity by class name and starts it with the order id and a lottery type taken from the class
 * code.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.databinding.ItemBoughtBettingLayoutBinding;
import com.pridavio.expert.recommend.app.binding.BindingViewHolder;
import com.pridavio.expert.recommend.app.model.BoughtBettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩已购买推荐
 */
public class BoughtBettingAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with its argument, which may be null; getItemCount then
     * reports zero rows.
     */
    private List<BoughtBettingInfo.ResultEntity.DataEntity> items = new ArrayList<>();

    public BoughtBettingAdapter(List<BoughtBettingInfo.ResultEntity.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each class-code branch below sets the visibility of both optional views. Rows are
        // recycled, so otherwise they would keep the previous item's layout.
        final BoughtBettingInfo.ResultEntity.DataEntity entity = items.get(position);

        BindingViewHolder<ItemBoughtBettingLayoutBinding> viewHolder = (BindingViewHolder<ItemBoughtBettingLayoutBinding>) holder;
        if ("-201".equals(entity.getLOTTEY_CLASS_CODE())) {
            viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
            viewHolder.binding.boughtSecondLayout.setVisibility(View.GONE);
            viewHolder.binding.boughtFirstVs.setText(entity.getHOME_NAME() + "  VS  " + entity.getAWAY_NAME());
        } else if ("201".equals(entity.getLOTTEY_CLASS_CODE())) {
            viewHolder.binding.basketballPlayType.setVisibility(View.GONE);
            viewHolder.binding.boughtSecondLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.boughtFirstVs.setText(entity.getHOME_NAME() + "  VS  " + entity.getAWAY_NAME());
            viewHolder.binding.boughtSecondVs.setText(entity.getHOME_NAME2() + "  VS  " + entity.getAWAY_NAME2());
            viewHolder.binding.boughtSecondInfo.setText(entity.getLEAGUE_NAME2() + "  " + entity.getMATCHES_ID2() + "  " + entity.getMATCH_TIME2());
        } else if ("204".equals(entity.getLOTTEY_CLASS_CODE())) {
            viewHolder.binding.basketballPlayType.setVisibility(View.VISIBLE);
            viewHolder.binding.boughtSecondLayout.setVisibility(View.GONE);
            viewHolder.binding.boughtFirstVs.setText(entity.getAWAY_NAME() + "(客)" + "  VS  " + entity.getHOME_NAME() + "(主)");
            // Play type 29 and 27 each pick one label prefix, followed by HOSTRQ.
            if ("29".equals(entity.getPLAY_TYPE_CODE())) {
                viewHolder.binding.basketballPlayType.setText("大小分 " + entity.getHOSTRQ());
            } else if ("27".equals(entity.getPLAY_TYPE_CODE())) {
                viewHolder.binding.basketballPlayType.setText("让分胜负 " + entity.getHOSTRQ());
            }
        }
        viewHolder.binding.boughtFirstInfo.setText(entity.getLEAGUE_NAME() + "  " + entity.getMATCHES_ID() + "  " + entity.getMATCH_TIME());
        // AMOUNT is turned into text and compared with "0". Zero shows the free label, anything
        // else the amount with a currency suffix, e.g. 18 becomes 18元.
        viewHolder.binding.boughtPrice.setText(String.valueOf(entity.getAMOUNT()).equals("0") ? "免费" : entity.getAMOUNT() + "元");
        if (entity.getFREE_STATUS() == 0) {
            viewHolder.binding.boughtRefund.setVisibility(View.GONE);
        } else if (1 == entity.getFREE_STATUS()) {
            viewHolder.binding.boughtRefund.setVisibility(View.VISIBLE);

        }
        // Only CLOSE_STATUS 3 takes the closed branch; every other value shows the not-open icon.
        if (!TextUtils.isEmpty("" + entity.getCLOSE_STATUS()) && entity.getCLOSE_STATUS() == 3) {
            //关盘
            if ("204".equals(entity.getLOTTEY_CLASS_CODE())) {
                // For 204 rows the icon shows only when FREE_STATUS is 3, as return-money;
                // otherwise it is hidden.
                if (3 == entity.getFREE_STATUS()) {
                    viewHolder.binding.boughtRecommend.setVisibility(View.VISIBLE);
                    viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_return_money);
                } else {
                    viewHolder.binding.boughtRecommend.setVisibility(View.GONE);
                }
            } else {
                // Other class codes always show the icon. FREE_STATUS 0 gives right only for
                // HIT_STATUS 1, while FREE_STATUS 1 also maps HIT_STATUS 2 or 3 to return-money.
                // For example, free 1 with hit 2 shows return-money, but free 0 with hit 2 shows
                // wrong.
                viewHolder.binding.boughtRecommend.setVisibility(View.VISIBLE);
                if (entity.getFREE_STATUS() == 0) {
                    //正常发布
                    if (entity.getHIT_STATUS() == 1) {
                        viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_right);
                    } else {
                        viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_wrong);
                    }
                } else if (1 == entity.getFREE_STATUS()) {
                    if (entity.getHIT_STATUS() == 1) {
                        viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_right);
                    } else if (2 == entity.getHIT_STATUS() || 3 == entity.getHIT_STATUS()) {
                        viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_return_money);
                    } else {
                        viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_wrong);
                    }
                }
            }
        } else {
            //未开盘
            viewHolder.binding.boughtRecommend.setVisibility(View.VISIBLE);
            viewHolder.binding.boughtRecommend.setImageResource(R.drawable.icon_expert_not_open);
        }

        // The listener captures this row's entity, so a tap acts on the item bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target activity is found by name at run time; if no such class is
                    // loaded, the exception is printed and the tap does nothing. Class codes -201,
                    // 201 and 204 map to lottery_type 0, 6 and 7; any other code sends only
                    // scheme_id.
                    Intent it = new Intent(v.getContext(), Class.forName("com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putString("scheme_id", entity.getER_AGINT_ORDER_ID());
                    if ("-201".equals(entity.getLOTTEY_CLASS_CODE())) {
                        bundle.putInt("lottery_type", 0);
                    } else if ("201".equals(entity.getLOTTEY_CLASS_CODE())) {
                        bundle.putInt("lottery_type", 6);
                    } else if ("204".equals(entity.getLOTTEY_CLASS_CODE())) {
                        bundle.putInt("lottery_type", 7);
                    }
                    it.putExtras(bundle);
                    v.getContext().startActivity(it);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder comes from the static create inherited from BindingViewHolder with this row
        // layout. onBindViewHolder casts it to a holder of ItemBoughtBettingLayoutBinding, so the
        // layout and the binding type must stay in step.
        return BoughtBettingViewHolder.create(parent, R.layout.item_bought_betting_layout);
    }

    static class BoughtBettingViewHolder extends BindingViewHolder<ItemBoughtBettingLayoutBinding> {

        protected BoughtBettingViewHolder() {
            super(null);
        }
    }
}
