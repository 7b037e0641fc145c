package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.BuyLotteryBean;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;

/**
 * The lotteries on sale, each with its icon, name and, while its draw is near, the countdown to
 * the close of betting (otherwise its slogan). A tap goes to the callback with the row position.
 */
public class BuyLotteryAdapter extends RecyclerView.Adapter<BuyLotteryAdapter.LotteryHolder> {
    private final ArrayList<BuyLotteryBean> lotteries;
    private final ItemClickCallback clickCallback;

    public BuyLotteryAdapter(ArrayList<BuyLotteryBean> lotteries, ItemClickCallback clickCallback) {
        this.lotteries = lotteries;
        this.clickCallback = clickCallback;
    }

    @Override
    public LotteryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LotteryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_buylottery, parent, false));
    }

    @Override
    public void onBindViewHolder(final LotteryHolder holder, final int position) {
        BuyLotteryBean bean = lotteries.get(position);
        ImageLoader.loadImage(holder.itemView.getContext(), bean.lotteryIconUrl, holder.iconView, -1, -1);
        holder.nameView.setText(bean.lotteryName);
        holder.cycleView.setText(Html.fromHtml(bean.getJiezhiOrslogan()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's own position: the list sits behind a header, which shifts the adapter position
                if (clickCallback != null) {
                    clickCallback.onclick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lotteries.size();
    }

    static class LotteryHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView cycleView;

        LotteryHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.homebuylotteryitem_image);
            nameView = (TextView) itemView.findViewById(R.id.homebuylotteryitem_tv_lotteryname);
            cycleView = (TextView) itemView.findViewById(R.id.homebuylotteryitem_tv_cycle);
        }
    }
}
