package com.zentarex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list in sections: each section that has rows shows a header (made by getHeaderView) and then
 * the rows of its own adapter. Sections keep the order in which they were first added.
 */
public abstract class MatchGroupAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final Map<String, BaseAdapter> sections = new LinkedHashMap<String, BaseAdapter>();

	protected abstract View getHeaderView(String title, int position, View reuseView, ViewGroup parent);

	/** Adds an empty section; a title already there keeps its place and rows. */
	public void addSection(String title) {
		if (!sections.containsKey(title)) {
			sections.put(title, null);
		}
	}

	public void setSectionAdapter(String title, BaseAdapter adapter) {
		sections.put(title, adapter);
	}

	public BaseAdapter getChildAdapter(String title) {
		return sections.get(title);
	}

	public void removeGroup(String title) {
		sections.remove(title);
	}

	private List<String> shownSections() {
		List<String> shown = new ArrayList<String>();
		for (Map.Entry<String, BaseAdapter> e : sections.entrySet()) {
			if (e.getValue() != null && e.getValue().getCount() > 0) {
				shown.add(e.getKey());
			}
		}
		return shown;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (String title : shownSections()) {
			count += 1 + sections.get(title).getCount();
		}
		return count;
	}

	/** The section title for a header row, else the row's item. */
	@Override
	public Object getItem(int position) {
		for (String title : shownSections()) {
			BaseAdapter child = sections.get(title);
			if (position == 0) {
				return title;
			}
			if (position <= child.getCount()) {
				return child.getItem(position - 1);
			}
			position -= 1 + child.getCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof String ? TYPE_HEADER : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = position;
		for (String title : shownSections()) {
			BaseAdapter child = sections.get(title);
			if (index == 0) {
				return getHeaderView(title, position, convertView, parent);
			}
			if (index <= child.getCount()) {
				return child.getView(index - 1, convertView, parent);
			}
			index -= 1 + child.getCount();
		}
		return convertView;
	}
}
