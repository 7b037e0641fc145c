/*
 * List adapter over PK records in which date headers and records are entries of the same list, in
 * display order. Each row is a single TextView, reused when the recycled view is one. A header
 * shows only its dateTime; a record shows its dateTime, two spaces and its recordId. Item ids are
 * simply positions.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.net.response.PKRecordsData;

import java.util.List;

/**
 * 我的PK战绩列表: a date header row (isDateHeader, showing its dateTime) before the records of each
 * day, then one row a record (its time and order number).
 */
public class RecordsAdapter extends BaseAdapter {
    private final List<PKRecordsData.Record> records;
    private final Context context;

    public RecordsAdapter(List<PKRecordsData.Record> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PKRecordsData.Record record = records.get(position);
        // Converts 12 dp by screen density and sets it on every bind, reused rows included.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(record.isDateHeader ? record.dateTime : record.dateTime + "  " + record.recordId);
        return row;
    }
}
