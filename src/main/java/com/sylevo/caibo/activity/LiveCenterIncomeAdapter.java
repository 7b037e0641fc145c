package com.sylevo.caibo.activity;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 预约订单列表. The rows of a paged list of type 21 (LoadMoreListController hands each loaded page to
 * setData); MatchAdapter (the order list of BetRecordNewActivity) draws them.
 */
public abstract class LiveCenterIncomeAdapter<T> extends BaseAdapter {
    protected final List<T> items;

    protected LiveCenterIncomeAdapter(List<T> items) {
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
