package com.sylevo.cp365.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Host of a drag-sortable channel list: starts the drag of a long-pressed row.
 */
public interface ChannelDataAdapter {
    void startDrag(RecyclerView.ViewHolder holder);
}
