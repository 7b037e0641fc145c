/*
 * Holds the title and icon views of one channel row. The icon starts hidden and is toggled through
 * showDragIcon and hideDragIcon. The drag start and end callbacks do nothing.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;

public class ChannelViewHolder extends BaseChannelViewHolder {
    private Context context;
    public TextView titleView;
    public ImageView iconView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = (TextView)itemView.findViewById(R.id.channel_item_tv);
        iconView = (ImageView)itemView.findViewById(R.id.channel_item_iv);
        // Hidden at construction, so the icon appears only after showDragIcon is called.
        iconView.setVisibility(View.GONE);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void showDragIcon() {
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDragIcon() {
        iconView.setVisibility(View.GONE);
    }
}
