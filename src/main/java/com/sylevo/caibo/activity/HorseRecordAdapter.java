package com.sylevo.caibo.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.HorseMyBet;

import java.util.List;

/**
 * The gold-coin horse race (金币赛马) records: the rows of the live-horse records, under their own game
 * name and with each bet's play way (独赢, 连赢, 单T).
 */
public class HorseRecordAdapter extends com.sylevo.cp365.adapter.HorseRecordAdapter {
    private final List<HorseMyBet.DataEntity> records;

    public HorseRecordAdapter(List<HorseMyBet.DataEntity> records, Context context) {
        super(records);
        this.records = records;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.pk_item_tv_caizhongName)).setText("金币赛马");
        TextView playName = (TextView) holder.itemView.findViewById(R.id.pk_item_tv_wanfa);
        playName.setText(records.get(position).getPlay_name());
        playName.setVisibility(View.VISIBLE);
    }
}
