/*
 * Lists recharge methods in a RecyclerView, each row showing a logo, a name, a fee text and an
 * optional extra content line. bindItem loads the logo, sets the row height, fills the texts
 * through bindEntry and picks the divider style by position. Taps go to the callback given at
 * construction together with the holder's adapter position, so the callback looks up the entry in
 * its own copy of the list.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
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
import com.sylevo.cp365.caipiaodata.RechargeControl;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.ViewUtils;

import java.util.List;

public class RechargeWayAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RechargeControl.RechargeWayEntity> ways;
    /**
     * Handed to every holder when it is created; it has to be non-null, because each row tap calls
     * it.
     */
    ItemClickCallback listener;

    public RechargeWayAdapter(Context context, List<RechargeControl.RechargeWayEntity> ways, ItemClickCallback listener) {
        this.context = context;
        this.ways = ways;
        this.listener = listener;
    }

    /**
     * The content line is shown for non-empty content and hidden otherwise, and both branches set
     * visibility, because a recycled row may still show the previous entry's content.
     */
    private void bindEntry(RechargeControl.RechargeWayEntity way, RechargeViewHolder holder) {
        holder.title.setText(way.name);
        holder.poundage.setText(way.freeContent);
        if (!TextUtils.isEmpty(way.content)) {
            holder.content.setText(way.content);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, leaving attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_rv_item, parent,false);
        return new RechargeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RechargeViewHolder) holder, position);

    }

    public void bindItem(RechargeViewHolder holder, int position) {
        RechargeControl.RechargeWayEntity item = ways.get(position);
        ImageLoader.loadImage(context, item.logoUrl, holder.logo, -1, -1);
        // Taller row when there is an extra content line
        ViewGroup.LayoutParams lp = holder.payLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) lp).height = TextUtils.isEmpty(item.content) ? ViewUtils.dpToPx(45) : ViewUtils.dpToPx(55);
        // The height cast assumes payLayout sits inside a LinearLayout; an entry without content
        // gets 45 dp and one with content gets 55 dp.
        bindEntry(item, holder);
        // Only the first row gets the long divider, and every later row gets the short one. Both
        // views are set each time because recycled rows keep their old visibility.
        if (position == 0) {
            holder.longDivider.setVisibility(View.VISIBLE);
            holder.shortDivider.setVisibility(View.GONE);
        } else {
            holder.shortDivider.setVisibility(View.VISIBLE);
            holder.longDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so ways must be non-null before the adapter is attached.
        return ways.size();
    }


    /**
     * Looks up the child views once per row view and installs the click handler at creation, so
     * binding never adds listeners.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView title;
        TextView content;
        RelativeLayout payLayout;
        TextView poundage;
        View longDivider;
        View shortDivider;
        ItemClickCallback listener;


        public RechargeViewHolder(View itemView, ItemClickCallback listener) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.recharge_img_icon);
            title = (TextView) itemView.findViewById(R.id.recharge_tv_title);
            content = (TextView) itemView.findViewById(R.id.recharge_tv_content);
            payLayout = (RelativeLayout) itemView.findViewById(R.id.payment_cupcallback);
            poundage = (TextView) itemView.findViewById(R.id.textinfo_five_poundage);
            longDivider = itemView.findViewById(R.id.divider_long);
            shortDivider = itemView.findViewById(R.id.divider_short);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and not captured at bind time, so it
                    // follows moved items; while a row is being removed it can be
                    // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
                    RechargeViewHolder.this.listener.onclick(v, getAdapterPosition());
                }
            });
        }
    }
}
