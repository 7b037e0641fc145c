package com.sylevo.cp365.callback;

import android.support.v7.widget.RecyclerView;

/**
 * A tap (touch up) on a RecyclerView row.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
}
