package com.sylevo.caibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.caipiaodata.JCBean;

import java.util.List;

/**
 * The picked matches on the 竞彩足球, 竞彩篮球 and 北单 (and the football guessing game) confirm screen: one row a match (number, teams and the picked
 * outcomes).
 */
public class JingcaiConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<JCBean> bets;
    private final String lotteryId;
    private final byte playType;

    public JingcaiConfirmAdapter(List<JCBean> bets, String lotteryId, byte playType) {
        this.bets = bets;
        this.lotteryId = lotteryId;
        this.playType = playType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JCBean bean = bets.get(position);
        // 竞彩篮球 names the guest first, as its picker does
        String teams = "200".equals(lotteryId) ? bean.guestTeam + " vs " + bean.hostTeam : bean.hostTeam + " vs " + bean.guestTeam;
        ((TextView) holder.itemView).setText(bean.matchNo + "  " + teams + "  " + (bean.getSelected() == null ? "" : bean.getSelected()));
    }

    @Override
    public int getItemCount() {
        return bets.size();
    }
}
