package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.net.response.BetRecordResult;

import java.util.List;

/**
 * 投注记录列表: a day title row (isTitle, showing the date) before the records of each day, then
 * one row a record. The paged list hands each loaded page to setData. The type and the two flags
 * are the list's display hints from the calling screen.
 */
public class BetListAdapter extends BaseAdapter {
    private final List<BetRecordResult.Record> records;
    private final Context context;

    public BetListAdapter(List<BetRecordResult.Record> records, Context context, byte type,
                          boolean showUser, boolean showIssue) {
        this.records = records;
        this.context = context;
    }

    public void setData(List<BetRecordResult.Record> data) {
        if (data != records) {
            records.clear();
            records.addAll(data);
        }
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
        BetRecordResult.Record record = records.get(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, record.isTitle ? padding / 2 : padding, padding, record.isTitle ? padding / 2 : padding);
        row.setText(record.date);
        return row;
    }
}
