package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.ui.activity.ChampionActivity;

import java.util.List;

/**
 * The teams of the champion guess (冠军), one row each with its odds. A tap on a team on sale
 * selects it (its number goes into selected) or clears it again; teams not on sale show 停售 and
 * take no taps. Every change is reported to the listener.
 */
public class ChampionAdapter extends RecyclerView.Adapter<ChampionAdapter.TeamHolder> {
    final List<JCBean> beans;
    final ChampionActivity.SelectionListener listener;

    public ChampionAdapter(List<JCBean> beans, ChampionActivity.SelectionListener listener) {
        this.beans = beans;
        this.listener = listener;
    }

    /**
     * The row's team text.
     */
    protected String getTeamName(JCBean bean) {
        return bean.hostTeam;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_champion, parent, false));
    }

    @Override
    public void onBindViewHolder(final TeamHolder holder, int position) {
        final JCBean bean = beans.get(position);
        holder.nameView.setText(getTeamName(bean));
        holder.oddsView.setText(bean.isCurrent ? bean.odds : "停售");
        boolean selected = !TextUtils.isEmpty(bean.selected);
        holder.itemView.setSelected(selected);
        holder.itemView.setEnabled(bean.isCurrent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isCurrent) {
                    return;
                }
                bean.selected = TextUtils.isEmpty(bean.selected) ? bean.playId : "";
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onSelectionChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView oddsView;

        TeamHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.champion_item_name);
            oddsView = (TextView) itemView.findViewById(R.id.champion_item_odds);
        }
    }
}
