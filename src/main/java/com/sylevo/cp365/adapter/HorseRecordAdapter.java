/*
 * Lists a user's horse-race bets grouped by day. Rows flagged as titles show a month-day header
 * and a weekday label. Every row shows the bet amount, the race issue, and either the won amount
 * or the bonus status text. Amounts above 9999 are shortened to units of ten thousand with the 万
 * suffix. The divider under a row depends on whether the next row starts a new day, so rows must
 * be ordered with each title row first in its day. The adapter reads the list it was given
 * directly, so callers that change it must notify the adapter.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.zentarex.common.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HorseRecordAdapter extends RecyclerView.Adapter {
    List<HorseMyBet.DataEntity> records;
    /**
     * These fields are scratch values, overwritten each time a title row is bound; nothing in them
     * carries over between rows.
     */
    String weekFromDate;
    String[] weekDetails;
    String[] dateStr;
    public HorseRecordAdapter(List<HorseMyBet.DataEntity> data) {
        this.records=data;
    }

    /**
     * Returns the input unchanged when it is null, empty or at most 9999. Otherwise it divides by
     * 10000 and formats with two decimals. For example, "12345" becomes "1.23万" and "9999" stays
     * "9999". A non-numeric string makes parseDouble throw NumberFormatException.
     */
    private String formatAmount(String originalAmount) {
        if (!TextUtils.isEmpty(originalAmount)) {
            double winAmount = Double.parseDouble(originalAmount);
            if (winAmount > 9999) {
                DecimalFormat dF = new DecimalFormat("##0.00");
                originalAmount = dF.format(winAmount / 10000) + "万";
            }
        }
        return originalAmount;
    }

    public HorseRecordHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livehorse_record_item,viewGroup, false);
        return new HorseRecordHolder(view);
    }

    public void bindHolder(HorseRecordHolder holder, int position) {
        HorseMyBet.DataEntity dataEntity = records.get(position);
        if (dataEntity.isTitle()) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Takes the part before the first space and splits it on dashes, using the second and
            // third fields as month and day. A time shaped like Y-MM-DD hh:mm:ss is shown as
            // MM月DD日. A date part with fewer than three dash fields throws
            // ArrayIndexOutOfBoundsException.
            dateStr= dataEntity.getCreate_time().split(" ")[0].split("-");
            weekFromDate =dateStr[1]+"月"+dateStr[2]+"日";
            // Only the second element of the returned array is used, as the weekday label.
            weekDetails = DateUtil.getDateAndWeek(dataEntity.getCreate_time());
            holder.dateView.setText(weekFromDate);
            holder.weekView.setText(weekDetails[1]);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        // The middle divider is hidden when the next row starts a new day. The last row hides it
        // too.
        if(position<records.size()-1){
            if(records.get(position+1).isTitle()){
                holder.midLineView.setVisibility(View.GONE);
            }else{
                holder.midLineView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.midLineView.setVisibility(View.GONE);
        }

        // These visibilities are set on every bind because holders are recycled; in this list the
        // play name and arrow are always hidden.
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.playNameView.setVisibility(View.GONE);
        holder.arrowIcon .setVisibility(View.GONE);
        holder.betAmountView.setText(formatAmount(dataEntity.getAmount()));
        // A null issue, or one starting with a minus sign, shows as empty text. Otherwise 场 is
        // appended, so "12" is shown as "12场".
        if(dataEntity.getIssue()==null){
            holder.issueView.setText("");
        }else{
            if (!dataEntity.getIssue().startsWith("-")) {
                String issue = dataEntity.getIssue();
                holder.issueView.setText(issue + "场");
            } else {
                holder.issueView.setText("");
            }
        }


        // On an exact match with 已中奖, the row shows "+", the formatted bonus and 金币 in red, and
        // hides the status view. Any other text is shown as-is in the normal colour. The status
        // text must be non-null, because equals is called on it.
        if (dataEntity.getBonus_status_explain().equals("已中奖")) {

            holder.winNumView .setVisibility(View.VISIBLE) ;
            holder.projectStateView.setVisibility(View.GONE) ;
            holder.winNumView.setText("+"+formatAmount(dataEntity.getBonus_amount()) + "金币");
            holder.winNumView.setTextColor(holder.projectStateView.getResources().getColor(R.color.red_ff3b30));
        } else {
            holder.winNumView .setVisibility(View.GONE);
            holder.projectStateView.setVisibility(View.VISIBLE);
            holder.projectStateView.setText(dataEntity.getBonus_status_explain());
            holder.projectStateView.setTextColor(holder.projectStateView.getResources().getColor(R.color.color_333333));
        }

    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it follows the row's place in the list rather than
        // the bet it shows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HorseRecordHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    /**
     * Each row view is looked up once when the holder is created, so binding only sets values. As
     * a non-static inner class, each holder also keeps a reference to its adapter.
     */
    class HorseRecordHolder extends RecyclerView.ViewHolder {
        ImageView winStateIcon,arrowIcon;
        TextView lotteryNameView;
        TextView playNameView;
        TextView issueView;
        TextView betAmountView;
        TextView projectStateView;
        TextView midLineView;
        TextView dateView;
        TextView weekView;
        TextView winNumView;
        LinearLayout titleLayout;
        RelativeLayout contentLayout;

        public HorseRecordHolder(View itemView) {
            super(itemView);
            winStateIcon=(ImageView)itemView.findViewById(R.id.pk_item_img_winstate);
            arrowIcon= (ImageView) itemView.findViewById(R.id.item_iv_right_arrow1);
            lotteryNameView=(TextView)itemView.findViewById(R.id.pk_item_tv_caizhongName);
            playNameView=(TextView)itemView.findViewById(R.id.pk_item_tv_wanfa);
            issueView=(TextView)itemView.findViewById(R.id.pk_item_tv_issue);
            betAmountView=(TextView)itemView.findViewById(R.id.pk_item_tv_betmoney);
            projectStateView=(TextView)itemView.findViewById(R.id.pk_item_tv_projectstate);
            midLineView=(TextView)itemView.findViewById(R.id.my_bet_tv_line_mid);
            dateView =(TextView)itemView.findViewById(R.id.pkdate);
            weekView =(TextView)itemView.findViewById(R.id.pkweek);
            winNumView=(TextView)itemView.findViewById(R.id.pk_item_tv_winNum);
            titleLayout=(LinearLayout)itemView.findViewById(R.id.pkbetrecordinfo_item_ll_title);
            contentLayout=(RelativeLayout)itemView.findViewById(R.id.pkbetrecordinfo_item_rl_content);

        }
    }
}
