/*
 * Lays groups and their children out as one flat list for RecyclerView, with each expanded group's
 * children right after its group row. The sections map, keyed and ordered by group position,
 * stores for each expanded group the flat position of its group row (start) and of its last child
 * (end). recalcPositions rebuilds these and totalCount after any change. getItemState maps a flat
 * position back to a group or child by searching those sections, and onBindViewHolder uses it to
 * bind rows and to toggle a group when its row is clicked. Subclasses supply group and child
 * counts, view holders and binding.
 */
package com.valrovo.corelib.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter {
	public static interface ExpandListener {
		void onGroupToggled(boolean isExpanded, int groupPosition, int flatPosition);
	}
	ExpandListener listener;
	/**
	 * Sum of the child counts of expanded groups; only recalcPositions refreshes it, so after
	 * child counts change call updateAndNotify.
	 */
	int totalCount;
	SparseArrayCompat<Section> sections = new SparseArrayCompat<Section>();

	public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType);

	public abstract void bindChildViewHolder(RecyclerView.ViewHolder vh, int groupPosition, int childPosition);

	public abstract void bindGroupViewHolder(RecyclerView.ViewHolder vh, int groupPosition, boolean isExpanded);

	public void setListener(ExpandListener listener) {
		this.listener = listener;
	}

	public abstract int getGroupCount();

	/**
	 * For an expanded group, childPosition -1 gives start and child k gives start + k + 1.
	 * Otherwise it counts one row per earlier group and jumps past each earlier expanded section.
	 * Example: groups 1 (start 1, end 4) and 3 (start 6, end 8) expanded; for group 4 the count
	 * goes 1, 2 then 5, 6, 7 then 9, so 9.
	 */
	public int getFlatPosition(int groupPosition, int childPosition) {
		int flatPosition;
		if (sections.get(groupPosition) != null)
			flatPosition = sections.get(groupPosition).start + (childPosition == -1 ? 0 : childPosition + 1);
		else {
			int count = 0;
			for (int i = 0; i < groupPosition; i++) {
				count++;
				Section currSection = sections.get(i);
				if (currSection != null)
					count = currSection.end + 1;
			}
			flatPosition = count + (childPosition != -1 ? childPosition : 0);
		}
		return flatPosition;
	}

	public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType);

	public abstract int getChildCount(int i);

	public void updateAndNotify() {
		recalcPositions();
		notifyDataSetChanged();
	}

	public int getExpandedCount() {
		return sections.size();
	}

	protected void onGroupCollapsed(int groupPosition) {

	}

	protected void onGroupExpanded() {

	}

	/**
	 * Walks sections in ascending group order; each group row sits at its group index plus the
	 * children shown before it. With groups 1 (three children) and 3 (two children) expanded:
	 * group 1 gets start 1+0=1, end 4, total 3; group 3 gets start 3+3=6, end 8, total 5.
	 */
	public void recalcPositions() {
		int size = sections.size();
		totalCount = 0;
		for (int i = 0; i < size; i++) {
			int groupPosition = sections.keyAt(i);
			Section zone = sections.get(groupPosition);
			zone.start = zone.position + totalCount;
			int childCount = getChildCount(zone.position);
			zone.end = zone.start + childCount;
			totalCount += childCount;
		}
	}

	/**
	 * Does nothing if the group is already expanded; the start and end stored here are rewritten
	 * by recalcPositions.
	 */
	public void expandGroup(int groupPosition) {
		if (sections.get(groupPosition) == null) {
			int flatPosition = getFlatPosition(groupPosition, -1);
			sections.put(groupPosition, new Section(groupPosition, -1, flatPosition, flatPosition
					+ getChildCount(groupPosition), GROUP_VIEW));
			recalcPositions();
			notifyDataSetChanged();
			if (listener != null)
				listener.onGroupToggled(true, groupPosition, flatPosition);
		}
	}

	/**
	 * Returns a new Section: GROUP_VIEW with the group index, or CHILD_VIEW with group and child
	 * index. With nothing expanded, the flat position is the group index.
	 */
	Section getItemState(int position) {
		int size = sections.size();
		int flatPosition = position;
		Section zone;
		if (size == 0) {
			zone = new Section(flatPosition, -1, flatPosition, -1, GROUP_VIEW);
		} else {
			// Binary search over the expanded sections for the one covering this position
			int lo = 0, hi = size - 1;
			int mid = 0;

			while (lo <= hi) {
				mid = ((hi - lo) / 2) + lo;
				int key = sections.keyAt(mid);
				Section guess = sections.get(key);
				if (flatPosition > guess.end) {
					lo = mid + 1;
				} else if (flatPosition < guess.start) {
					hi = mid - 1;
				} else if (flatPosition == guess.start) {
					return new Section(guess.position, -1, flatPosition, guess.end, GROUP_VIEW);
				} else if (flatPosition <= guess.end) {
					int gPos = guess.position;
					int childPosition = flatPosition - guess.start - 1;
					return new Section(gPos, childPosition, flatPosition, -1, CHILD_VIEW);
				}
			}
			// Not inside an expanded section: derive the group from the nearest neighbour
			int groupPosition;
			// If lo ended past mid, the position lies after section lo-1: flat 9 after end 8 of
			// group 3 gives group 3+(9-8)=4. If hi fell below mid, it lies before section hi+1:
			// flat 5 before start 6 of group 3 gives 3-(6-5)=2.
			if (lo > mid) {
				int key = sections.keyAt(lo - 1);
				Section guess = sections.get(key);
				groupPosition = guess.position + (flatPosition - guess.end);
			} else if (hi < mid) {
				int key = sections.keyAt(hi + 1);
				Section guess = sections.get(key);
				groupPosition = guess.position - (guess.start - flatPosition);
			} else {
				throw new RuntimeException("unknown state");
			}
			zone = new Section(groupPosition, -1, flatPosition, -1, GROUP_VIEW);
		}
		return zone;
	}

	@Override
	public int getItemCount() {
		// Group rows plus visible child rows; this is stale until recalcPositions runs.
		return getGroupCount() + totalCount;
	}

	@Override
	public int getItemViewType(int i) {
		return getItemState(i).type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final Section section = getItemState(position);
		switch (section.type) {
			case CHILD_VIEW:
				bindChildViewHolder(holder, section.position, section.childPosition);
				break;
			case GROUP_VIEW:
				// The listener captures this bind's section and position, which stay valid because
				// each toggle calls notifyDataSetChanged and all rows are rebound.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isExpanded = true;
						if (sections.get(section.position) == null) {
							sections.put(section.position, new Section(section.position,
									-1,
									position,
									position + getChildCount(section.position),
									GROUP_VIEW));
							// Only this click path calls the onGroupExpanded and onGroupCollapsed
							// hooks; the new section's start and end are provisional until
							// recalcPositions below.
							onGroupExpanded();
						} else {
							isExpanded = false;
							sections.remove(section.position);
							onGroupCollapsed(section.position);
						}
						recalcPositions();
						notifyDataSetChanged();
						if (listener != null)
							listener.onGroupToggled(isExpanded, section.position, position);
					}
				});

				bindGroupViewHolder(holder, section.position, sections.get(section.position) != null);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		// Any view type other than GROUP_VIEW and CHILD_VIEW yields null.
		switch (viewType) {
			case GROUP_VIEW:
				vh = createGroupViewHolder(parent, viewType);
				break;
			case CHILD_VIEW:
				vh = createChildViewHolder(parent, viewType);
				break;
		}
		return vh;
	}

	static final byte GROUP_VIEW = 1;
	static final byte CHILD_VIEW = 2;

	/**
	 * For an expanded group, start is its row's flat position and end is its last child's, equal
	 * to start with no children. getItemState also returns one per row, with childPosition -1 for
	 * group rows.
	 */
	static class Section {
		byte type;
		int start, end;
		int position;
		int childPosition;

		public Section(int position, int childPosition, int start, int end, byte type) {
			this.type = type;
			this.position = position;
			this.childPosition = childPosition;
			this.start = start;
			this.end = end;
		}
	}
}
