/*
 * Lists live guess records, one row per LiveGuessBallRecordData.DataBean. bindHolder splits the
 * creation time into a month-day part and a clock part, and shows the play type, both team names
 * and the amount. It then shows either the bonus amount or the bonus status text, depending on
 * bonus_status. formatAmount scales amounts above 9999. Tapping a row opens
 * FootballGameDetailActivity for the record's order id.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.cp365.caibodata.LiveGuessBallRecordData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LiveGuessballRecordAdapter extends RecyclerView.Adapter {
    // Amounts above 9999 are shown in units of ten thousand
    private String formatAmount(String num) {
        // Null or empty input is returned unchanged; any other input must parse as a double, or
        // NumberFormatException is thrown. For example, 12345 becomes 12345 / 10000 = 1.2345,
        // formatted to two decimals as 1.23, while 9999 is returned unchanged.
        if (!TextUtils.isEmpty(num) && Double.parseDouble(num) > 9999.0d) {
            return new DecimalFormat("##0.00").format(Double.parseDouble(num) / 10000.0d) + "";
        }
        return num;
    }

    /**
     * The constructor replaces this with the caller's list. getItemCount and bindHolder read it
     * without a null check.
     */
    ArrayList<LiveGuessBallRecordData.DataBean> records = new ArrayList<>();

    public LiveGuessballRecordAdapter(ArrayList<LiveGuessBallRecordData.DataBean> records) {
        this.records = records;
    }

    public RecordHolder createHolder(ViewGroup parent, int type) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveguessball, parent, false));
    }

    public void bindHolder(RecordHolder holder, int pos) {
        final LiveGuessBallRecordData.DataBean bean = this.records.get(pos);
        // Expects create_time to be a date and a time separated by a space, with the date split by
        // hyphens into at least three parts. For a value shaped yyyy-MM-dd HH:mm:ss, parts 1 and 2
        // give month and day and the time part is used whole. A value with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        String[] timestr = bean.getCreate_time().split(" ");
        String[] datestr = timestr[0].split("-");
        String daytime = datestr[1] + "" + datestr[2] + "";
        String time = timestr[1];
        holder.tv_time.setText(daytime + " " + time);
        holder.tv_type.setText(bean.getPlay_type_code_explain());
        holder.tv_team_vs.setText(bean.getHome_name() + "" + bean.getAway_name());
        holder.tv_goldNum.setText("+" + formatAmount(bean.getAmount()) + "");
        // Only status "2" shows the bonus amount, in color_f95133; every other status hides it and
        // shows the status explanation instead. Both views are set each time, so recycled rows
        // stay consistent. A null bonus_status throws NullPointerException here.
        if (bean.getBonus_status().equals("2")) {
            holder.tv_winNum.setVisibility(View.VISIBLE);
            holder.tv_winState.setVisibility(View.GONE);
            holder.tv_winNum.setText("+" + formatAmount(bean.getBonus_amount()) + "");
            holder.tv_winNum.setTextColor(holder.itemView.getResources().getColor(R.color.color_f95133));
        } else {
            holder.tv_winNum.setVisibility(View.GONE);
            holder.tv_winState.setVisibility(View.VISIBLE);
            holder.tv_winState.setText(bean.getBonus_status_explain());
        }
        // The listener sits on rl_item rather than itemView and uses the clicked view's context,
        // so it needs no adapter field.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(FootballGameDetailActivity.newIntentByOrderId(v.getContext(), bean.getAgint_order_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns RecordHolder.
        bindHolder((RecordHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_record_line)
        View line;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.tv_gold_num)
        TextView tv_goldNum;
        @BindView(R.id.tv_team_vs)
        TextView tv_team_vs;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_winNum)
        TextView tv_winNum;
        @BindView(R.id.tv_winState)
        TextView tv_winState;

        public RecordHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
