/*
 * Shows a list of follow-buy orders, one row per FollowBuyData.OrderData. onCreateViewHolder and
 * onBindViewHolder pass the work to createHolder and bindHolder. These inflate item_followbuylist
 * and copy the order's lottery name, play name, follower count, amounts and nickname into the
 * holder's text views. Row taps go to an optional ItemClickCallback together with the row
 * position.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.FollowBuyData;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;

public class FollowBuyListAdapter extends RecyclerView.Adapter {
    ItemClickCallback itemClickListener;
    /**
     * Must be non-null before the list is laid out, because getItemCount and bindHolder read it
     * without a check.
     */
    ArrayList<FollowBuyData.OrderData> orderList;

    public FollowBuyHolder createHolder(ViewGroup parent, int type) {
        return new FollowBuyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_followbuylist, parent, false));
    }

    public void bindHolder(FollowBuyHolder holder, final int position) {
        FollowBuyData.OrderData data = this.orderList.get(position);
        holder.tv_lotteryname.setText(data.getLottery_name());
        holder.tv_playway.setText(data.getPlay_name());
        holder.tv_count.setText(data.getFollow_number());
        holder.tv_money.setText(data.getSelf_amount());
        holder.tv_nickname.setText(data.getNick_name());
        holder.tv_singleamount.setText(data.getSingle_amount());
        // The handler captures the position given at bind time, and it is replaced on every bind
        // of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no callback is set.
                if (FollowBuyListAdapter.this.itemClickListener != null) {
                    FollowBuyListAdapter.this.itemClickListener.onclick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.orderList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates a FollowBuyHolder for every view type.
        bindHolder((FollowBuyHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * The package-private fields let the binding class in this package assign them when
     * ButterKnife.bind runs.
     */
    static class FollowBuyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.followbuyitem_tv_followbuycount)
        TextView tv_count;
        @BindView(R.id.followbuyitem_tv_lotteryname)
        TextView tv_lotteryname;
        @BindView(R.id.followbuyitem_tv_money)
        TextView tv_money;
        @BindView(R.id.followbuyitem_tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.followbuyitem_tv_playway)
        TextView tv_playway;
        @BindView(R.id.followbuyitem_tv_singleamount)
        TextView tv_singleamount;

        public FollowBuyHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
