/*
 * Keeps an adapter's rows in one mutable list that subclasses read and change directly.
 * replaceItems refills that same list in place and redraws every row, and the row count follows
 * the list size.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;

import com.sylevo.cp365.callback.ListDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ListDataSource<T> {
    protected List<T> items = new ArrayList<>();

    public void replaceItems(List<T> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
