/*
 * Shows the same channel rows as a plain clickable list. Every holder is a ChannelViewHolder built
 * from the shared drag layout. Each bind hides the row icon and sets the channel name, so rows
 * here offer no icon to tap.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;

public class ChannelDragListAdapter extends ClickableListAdapter<CrazyInfoChannelList.DataBean.ChannelBean, RecyclerView.ViewHolder> {

    @Override
    protected void bindItem(RecyclerView.ViewHolder itemHolder, int position) {
        bindChannelHolder((ChannelViewHolder)itemHolder, position);
    }

    public ChannelViewHolder createChannelHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item_drag_layout, parent, false);
        return new ChannelViewHolder(itemView);
    }


    protected void bindChannelHolder(ChannelViewHolder holder, int position) {
        // Repeated on every bind so the icon stays hidden whatever state the holder was in before.
        holder.hideDragIcon();
        // Indexes the inherited items list by the holder's current adapter position, not by the
        // position argument.
        holder.titleView.setText(items.get(holder.getAdapterPosition()).getChancel_name());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }
}
