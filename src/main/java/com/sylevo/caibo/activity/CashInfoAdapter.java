package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 现金流水列表 (all, recharge, frozen and withdrawal tabs; type 17 to 20 as the detail page reads
 * them): one row a cash-flow item.
 */
public class CashInfoAdapter extends CoinInfoAdapter<Object> {
    private final Context context;
    private final byte type;

    public CashInfoAdapter(Context context, List items, byte type) {
        super(items);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(String.valueOf(items.get(position)));
        return row;
    }
}
