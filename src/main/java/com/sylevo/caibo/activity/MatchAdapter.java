package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.db.OrderList;

import java.util.List;

/**
 * 预约订单列表 of BetRecordNewActivity: a day title row (isTitle, showing the date) before the
 * orders of each day, then one row an order (time, order number and status).
 */
public class MatchAdapter extends LiveCenterIncomeAdapter<OrderList> {
    private final Context context;

    public MatchAdapter(List<OrderList> orders, Context context) {
        super(orders);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        OrderList order = items.get(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(order.isTitle ? order.createtime : order.createtime + "  " + order.orderid + "  " + order.status);
        return row;
    }
}
