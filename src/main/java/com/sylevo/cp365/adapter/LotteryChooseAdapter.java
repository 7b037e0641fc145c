/*
 * Shows lottery types as a single-choice set of check boxes, with the first entry drawn with its
 * own background and text colours. The adapter keeps the chosen index in selectedPosition, and
 * each bind checks only the box at that index. A tap records the position, tells the
 * ItemClickCallback and redraws all rows, which unchecks the old choice.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.LotteryChooseData;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;

public class LotteryChooseAdapter extends RecyclerView.Adapter{

    private Context context;
    ArrayList<LotteryChooseData> lotteries;
    /**
     * Index of the checked entry. As an int field it starts at 0, so the first entry is checked
     * before any tap.
     */
    private int selectedPosition;
    private ItemClickCallback clickListener;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public LotteryChooseAdapter(Context context, ArrayList<LotteryChooseData> lotteries, ItemClickCallback callback){
        this.context=context;
        this.lotteries=lotteries;
        this.clickListener=callback;
    }
    public LotteryHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_lotterychoose,parent,false);
        return new LotteryHolder(itemView);

    }

    public void bindHolder(LotteryHolder holder, final int position) {
        // Both branches set the background and colours, so a recycled holder that once showed
        // position 0 loses its special look.
        if (position == 0) {
            holder.checkBox.setBackgroundResource(R.drawable.lotterychoose_alllottery_btn_bg);
            holder.checkBox.setTextColor(holder.checkBox.getResources().getColorStateList(R.color.lotterychoose_cb_all));
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.lotterychoose_btn_bg);
            holder.checkBox.setTextColor(holder.checkBox.getResources().getColorStateList(R.color.lotterychoose_cb_normal));
        }
        holder.checkBox.setText(lotteries.get(position).lotteryName);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the tap changes nothing in the adapter. The CheckBox's own
                // toggle from the click is then replaced on its next bind by the selectedPosition
                // check.
                if(clickListener!=null){
                    selectedPosition=position;
                    clickListener.onclick(view,position);
                    // Redrawing every row is what unchecks the previously chosen box. The callback
                    // runs first, while other rows still show the old state.
                    notifyDataSetChanged();
                }

            }
        });

        // Set after the listener on every bind, so the checked state always comes from
        // selectedPosition rather than the box's own toggle.
        holder.checkBox.setChecked(position==selectedPosition);
    }

    @Override
    public int getItemCount() {
        return lotteries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LotteryHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // 子项ViewHolder内部类
    static class LotteryHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public LotteryHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.lotterychooseitem_tv_lottery);
        }

    }
}
