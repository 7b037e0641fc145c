/*
 * Shows one text row per picked match, numbered from 1, listing which of win, draw and lose were
 * chosen. Rows are plain text views made in code and reused when the list offers one.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.lottery.model.MatchItem;

import java.util.List;

/**
 * The picked matches of a 14-match / R9 bet on the confirm screen, in order, with their picks (3
 * win, 1 draw, 0 lose).
 */
public class MatchSelectionAdapter extends BaseAdapter {

	private final Context context;
	private final List<MatchItem> items;

	public MatchSelectionAdapter(Context context, List<MatchItem> items) {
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
		// Only a TextView can be reused; anything else is replaced by a new one.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		MatchItem item = items.get(position);
		StringBuilder picks = new StringBuilder();
		// Picks are always listed in the order 3, 1, 0, whatever order they were chosen in.
		if (item.winSelected) {
			picks.append(" 3");
		}
		if (item.drawSelected) {
			picks.append(" 1");
		}
		if (item.loseSelected) {
			picks.append(" 0");
		}
		// The first match with win and draw picked reads "1.  选择: 3 1"; with no picks the text
		// ends right after the colon.
		row.setText((position + 1) + ".  选择:" + picks);
		return row;
	}
}
