/*
 * Builds one horizontal row per stored search string, with the text taking the free width and a
 * delete mark at the end; both clicks go to whichever HistoryListener was set last, and with none
 * set they do nothing. The adapter holds the list it is given by reference, so getHistoryList
 * returns that same list and setHistoryList replaces it. The list view only redraws from a changed
 * or replaced list after notifyDataSetChanged, which neither setter calls.
 */
package com.sylevo.caibo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索历史: one row a past search text with a delete mark. Tapping the text puts it back into the
 * search box, tapping the mark removes it (both through the HistoryListener).
 */
public class HistoryAdapter extends BaseAdapter {

    public interface HistoryListener {
        void removeHistoryItem(String text);

        void fillSearchText(String text);
    }

    private ArrayList<String> historyList;
    private HistoryListener historyListener;

    public HistoryAdapter(ArrayList<String> historyList) {
        this.historyList = historyList;
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public ArrayList<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<String> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is not reused: each call builds a new row and new listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Final, so both click listeners capture the string of this position as it was when the
        // row was built.
        final String text = historyList.get(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the row was built still
                // receives the tap.
                if (historyListener != null) {
                    historyListener.fillSearchText(text);
                }
            }
        });
        // Width 0 with weight 1 gives the text all the space the delete mark leaves, pushing the
        // mark to the right edge.
        row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(context);
        remove.setText("×");
        remove.setPadding(padding, padding, padding, padding);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyListener != null) {
                    historyListener.removeHistoryItem(text);
                }
            }
        });
        row.addView(remove);
        return row;
    }
}
