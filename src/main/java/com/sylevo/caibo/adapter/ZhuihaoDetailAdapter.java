/*
 * Shows a chase order as a header row followed by one row per issue, so positions are shifted by
 * one: position 0 is the header built from setBetInfo and position n shows items[n - 1]. The list
 * passed to the constructor is kept and refilled in place by setData, so the caller and the
 * adapter share it.
 */
package com.sylevo.caibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.core.model.ZhuihaoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 追号详情的期次列表: one row an issue of a chase-number order (issue, money spent, win status),
 * under the order's play and bet content (setBetInfo). Used by the detail and the remaining-issues
 * screens; the paged list hands each loaded page to setData.
 */
public class ZhuihaoDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<ZhuihaoItem> items;
    private final String lotteryId;
    private final View.OnClickListener listener;
    /**
     * Empty until setBetInfo runs, so the header first shows only the two-space gap.
     */
    private String playName = "";
    private String betContent = "";

    public ZhuihaoDetailAdapter(Context context, List<ZhuihaoItem> items, String lotteryId,
                                View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.lotteryId = lotteryId;
        this.listener = listener;
    }

    public void setBetInfo(String playName, String betContent) {
        // Nulls become empty strings so the header never shows the text "null".
        this.playName = playName == null ? "" : playName;
        this.betContent = betContent == null ? "" : betContent;
        notifyDataSetChanged();
    }

    public void setData(List<ZhuihaoItem> data) {
        // When the page given is the held list itself, clearing it first would empty both, so it
        // is left as it is.
        if (data != items) {
            items.clear();
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an order with no issues still shows one row.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header has no item behind it and returns null.
        return position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (position == 0) {
            row.setText(playName + "  " + betContent);
            // Only the header is clickable; the other branch clears the listener so a recycled
            // header row does not carry the click to an issue row.
            row.setOnClickListener(listener);
        } else {
            ZhuihaoItem item = items.get(position - 1);
            row.setText(item.getIssue() + "期  " + item.getExpendMoney() + "元  "
                    + ZhuihaoItem.splitStatus(item.getWinStatus())[1]);
            row.setOnClickListener(null);
        }
        return row;
    }
}
