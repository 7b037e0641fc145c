package com.sylevo.caibo.activity;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 资金明细列表. The rows of a paged list of type 13 (LoadMoreListController hands each loaded page to
 * setData); CashInfoAdapter draws them.
 */
public abstract class CoinInfoAdapter<T> extends BaseAdapter {
    protected final List<T> items;

    protected CoinInfoAdapter(List<T> items) {
        this.items = items;
    }

    public void setData(List<T> data) {
        if (data != items) {
            items.clear();
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
