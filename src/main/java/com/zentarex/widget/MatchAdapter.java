/*
 * Fills list rows with match data, building each row in code once and then reusing it through a
 * holder kept as its tag. The adapter's type picks which set of match fields is shown, and
 * editMode decides whether the follow box appears. setData only swaps the list; the caller still
 * has to ask the list to refresh.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.db.Match;

import java.util.Vector;

/**
 * 比分直播列表: one row per match with its league, the teams around the score, the state, and a
 * follow box. Type 3 rows are basketball (lanqiu_ fields), the others football. With editMode 1
 * the follow box is shown.
 */
public class MatchAdapter extends BaseAdapter {

	/**
	 * Rows of an adapter built with this type read the lanqiu_ fields; any other type reads the
	 * football fields.
	 */
	public static final byte TYPE_BASKETBALL = 3;

	public LayoutInflater layoutInflater;
	/**
	 * Only 1 shows the follow box; any other value hides it without leaving space.
	 */
	public int editMode;
	private final Context context;
	private final byte type;
	private Vector<Match> data;

	/** The views of one row; the row keeps it as its tag. */
	public static class MatchViewHolder {
		public TextView titleText;
		public TextView scoreText;
		public TextView stateText;
		public CheckBox isChase;
	}

	public MatchAdapter(Context context, Vector<Match> data, byte type) {
		this(context, data, type, 0);
	}

	public MatchAdapter(Context context, Vector<Match> data, byte type, int editMode) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.data = data;
		this.type = type;
		this.editMode = editMode;
	}

	public Vector<Match> getData() {
		return data;
	}

	public void setData(Vector<Match> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// With no data set the list is simply empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder = new MatchViewHolder();
			holder.titleText = new TextView(context);
			holder.scoreText = new TextView(context);
			holder.stateText = new TextView(context);
			holder.isChase = new CheckBox(context);
			// The box only shows state, so taps go to the list row instead of being taken by the
			// box.
			holder.isChase.setFocusable(false);
			holder.isChase.setClickable(false);
			// Widths share the row 1 : 3 : 1 between title, score and state; the box keeps its own
			// width.
			row.addView(holder.titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(holder.scoreText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
			row.addView(holder.stateText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(holder.isChase);
			row.setTag(holder);
			convertView = row;
		} else {
			// A reused row already holds its views, so nothing is inflated again.
			holder = (MatchViewHolder) convertView.getTag();
		}
		Match match = data.elementAt(position);
		if (type == TYPE_BASKETBALL) {
			holder.titleText.setText(match.lanqiu_liansainame);
			// Basketball puts the guest team first: guest name, guest score, host score, host
			// name.
			holder.scoreText.setText(match.lanqiu_guestname + " " + match.lanqiu_guestscore + " : " + match.lanqiu_hostscore
					+ " " + match.lanqiu_hostname);
			holder.stateText.setText(match.lanqiu_state);
		} else {
			holder.titleText.setText(match.leagueName);
			// Football shows home, scoreHost, awayHost, away, in that order.
			holder.scoreText.setText(match.home + " " + match.scoreHost + " : " + match.awayHost + " " + match.away);
			holder.stateText.setText(match.status);
		}
		// Only the exact text "1" checks the box; null or any other value leaves it clear.
		holder.isChase.setChecked("1".equals(match.isAttention));
		holder.isChase.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
