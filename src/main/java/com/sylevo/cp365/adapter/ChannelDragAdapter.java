/*
 * Binds channel entries into draggable RecyclerView rows. onCreateViewHolder inflates each row
 * through createHolder, and onItemBound forwards to bindHolder to fill it. The adapter keeps one
 * piece of its own state: the title colors read from the first created row, used to restore rows
 * that were tinted earlier. The first two positions get a fixed title color, and tapping a row's
 * icon removes that row.
 */
package com.sylevo.cp365.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.BuildConfig;
import com.v1.guess.R;
import com.sylevo.cp365.callback.ChannelDataAdapter;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;

public class ChannelDragAdapter extends DragSortAdapter<CrazyInfoChannelList.DataBean.ChannelBean, BaseChannelViewHolder> {

    /**
     * Captured once from the first inflated row. While it is still null, bindHolder leaves the
     * title color of later rows unchanged.
     */
    private ColorStateList defaultTitleColors;

    public ChannelDragAdapter(ChannelDataAdapter dataAdapter) {
        super(dataAdapter);
    }

    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item_drag_layout, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(itemView);
        if (defaultTitleColors == null) {
            defaultTitleColors = holder.titleView.getTextColors();
        }
        return holder;
    }

    @Override
    protected void onItemBound(BaseChannelViewHolder holder, int position) {
        bindHolder((ChannelViewHolder)holder, position);
    }



    protected void bindHolder(final ChannelViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the bind-time position, so the
        // title follows items that have moved.
        holder.titleView.setText(items.get(holder.getAdapterPosition()).getChancel_name());

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the click happens, because the bind-time value
                // goes stale once rows are dragged or removed.
                removeItem(holder.getAdapterPosition());
            }
        });

        if (BuildConfig.APPLICATION_ID.equals("com.v1.crazy")) {
        }

        // Recycled holders keep their last text color, so rows from index 2 on must be reset. For
        // example, a holder tinted at position 1 and reused at position 4 gets defaultTitleColors
        // back.
        if (position < 2) {
            holder.titleView.setTextColor(Color.parseColor("#FD2B2C"));
        } else if (defaultTitleColors != null) {
            holder.titleView.setTextColor(defaultTitleColors);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
