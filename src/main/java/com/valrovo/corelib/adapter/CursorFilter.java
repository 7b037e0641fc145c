package com.valrovo.corelib.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters a cursor-backed adapter: the query runs on the filter's worker thread and the new
 * cursor replaces the client's one when it differs.
 */
class CursorFilter extends Filter {

	interface CursorFilterClient {
		CharSequence convertToString(Cursor cursor);

		Cursor runQuery(CharSequence constraint);

		Cursor getCursor();

		void changeCursor(Cursor cursor);
	}

	private final CursorFilterClient client;

	CursorFilter(CursorFilterClient client) {
		this.client = client;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		return client.convertToString((Cursor) resultValue);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		Cursor cursor = client.runQuery(constraint);
		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		Cursor old = client.getCursor();
		if (results.values != null && results.values != old) {
			client.changeCursor((Cursor) results.values);
		}
	}
}
