/*
 * Lists PK bet records as single text rows, each showing the record's order id, and reuses a
 * recycled TextView when one is passed in.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.db.PKData;

import java.util.List;

/**
 * PK投注记录列表: one row a PK bet record (its order number); a tap opens the scheme detail.
 */
public class PKBetRecordAdapter extends SecondaryContactsAdapter<PKData> {
    private final Context context;

    public PKBetRecordAdapter(List<PKData> records, Context context) {
        super(records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels by the screen density: a density of 2.0 gives 24 px on each
        // side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).mOrderId);
        return row;
    }
}
