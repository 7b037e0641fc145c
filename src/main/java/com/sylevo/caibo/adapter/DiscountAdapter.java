/*
 * Lists discount items as plain text rows for an AdapterView, each row's id being its position;
 * getView reuses a recycled TextView when one is offered and builds a new one otherwise.
 */
package com.sylevo.caibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.net.model.DiscountItem;

import java.util.List;

/**
 * 优惠码列表 of the bonus-card recharge page: one row a discount (its title).
 */
public class DiscountAdapter extends BaseAdapter {
    private final Context context;
    private final List<DiscountItem> items;

    public DiscountAdapter(Context context, List<DiscountItem> items) {
        this.context = context;
        this.items = items;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; any other recycled view is dropped and a fresh row is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Padding and title are set on every call, so a reused row never keeps the previous item's
        // text.
        row.setText(items.get(position).getTitle());
        return row;
    }
}
