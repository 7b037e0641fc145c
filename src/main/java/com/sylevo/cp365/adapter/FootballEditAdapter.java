/*
 * Shows each channel as a label in an editable, drag-sortable grid. List storage and drag handling
 * belong to the DragSortAdapter base, which this class feeds through createHolder and onItemBound.
 * The first row's label gets a fixed highlight colour, and every other row gets back the holder's
 * original text colours. Each holder can start and stop a shake animation on its label.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.channel.ChannelDataAdapter;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;

public class FootballEditAdapter extends DragSortAdapter<CrazyInfoChannelList.DataBean.ChannelBean, BaseChannelViewHolder> {

    public FootballEditAdapter(ChannelDataAdapter presenter) {
        super(presenter);
    }

    /**
     * Inflates the edit item layout without attaching it to the parent, because RecyclerView
     * attaches the view itself.
     */
    public FootballEditHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_football_edit_layout, parent, false);
        return new FootballEditHolder(view);
    }

    /**
     * The name comes from the holder's adapter position, while the colour choice uses the position
     * argument. Resetting the colour on non-first rows matters because holders are reused: a
     * holder that once showed row 0 would otherwise keep the highlight.
     */
    protected void bindHolder(FootballEditHolder holder, int position) {
        holder.textView.setText(items.get(holder.getAdapterPosition()).getChancel_name());
        if (position == 0) {
            holder.textView.setTextColor(Color.parseColor("#ea5d51"));
        } else {
            holder.textView.setTextColor(holder.defaultTextColors);
        }
    }

    @Override
    protected void onItemBound(BaseChannelViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createHolder.
        bindHolder((FootballEditHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class FootballEditHolder extends BaseChannelViewHolder {

        public TextView textView;
        private Context context;
        private Animation animation;
        private ColorStateList defaultTextColors;

        public FootballEditHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textView = (TextView) itemView.findViewById(R.id.item_football_edit_tv);
            // Captured before any colour is set, so bindHolder can restore the layout's own
            // colours on recycled holders.
            defaultTextColors = textView.getTextColors();
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void startShakeAnimation() {
            // Loads a fresh animation on every call, and setFillAfter keeps the label at the final
            // frame once the shake ends.
            animation = AnimationUtils.loadAnimation(context, R.anim.shake_football);
            animation.reset();
            animation.setFillAfter(true);
            textView.startAnimation(animation);
        }

        @Override
        public void stopShakeAnimation() {
            // The animation stays null until startShakeAnimation has run once, so stopping before
            // any start does nothing.
            if (animation != null) {
                animation.cancel();
            }
        }
    }
}
