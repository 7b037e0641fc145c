/*
 * Feeds an expandable RecyclerView from database cursors. Each row of the main cursor is a group,
 * and a group's children come from a second cursor that the subclass builds in transformCursor
 * from the main cursor positioned on that group's row. Child cursors are created lazily by
 * getWrapper, cached per group position, and closed when the group collapses or when invalidate
 * clears the cache. CursorWrapper owns one cursor together with its content and data-set
 * observers, so swapping or closing a cursor goes through it. Filtering goes to CursorFilter,
 * which calls back into the overridden runQuery, changeCursor and convertToString.
 */
package com.valrovo.corelib.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

public abstract class CursorRecyclerAdapter<GVH extends RecyclerView.ViewHolder> extends ExpandableRecyclerAdapter implements Filterable,
		CursorFilter.CursorFilterClient {


	/**
	 * When true, a content change on a wrapped cursor triggers a requery; the only constructor
	 * sets it to true.
	 */
	private boolean autoRequery;

	private Context context;

	FilterQueryProvider filterQueryProvider;
	CursorFilter filter;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, and the
	 * ContentChangeObservers deliver onChange through it, so the adapter must be built on a thread
	 * with a Looper.
	 */
	private Handler handler;

	CursorWrapper wrapper;
	/**
	 * Child cursors keyed by group position; each entry owns its cursor and is closed before it is
	 * dropped.
	 */
	SparseArrayCompat<CursorWrapper> wrapperCache;

	public CursorRecyclerAdapter(Cursor cursor, Context context) {
		init(cursor, context, true);
	}

	private void init(Cursor cursor, Context context, boolean autoRequery) {
		this.context = context;
		this.handler = new Handler();
		this.autoRequery = autoRequery;
		this.wrapper = new CursorWrapper(cursor);
		this.wrapperCache = new SparseArrayCompat<>();
		// Ids come from getItemId below, which returns the flat adapter position.
		setHasStableIds(true);
	}

	/**
	 * Closes each child wrapper, which also unregisters its observers, before emptying the map.
	 */
	private synchronized void clearWrapperCache() {
		for (int i = wrapperCache.size() - 1; i >= 0; i--) {
			wrapperCache.valueAt(i).close();
		}
		wrapperCache.clear();
	}

	@Override
	public Cursor getCursor() {
		return this.wrapper.getCursor();
	}

	/**
	 * Returns the group's child cursor already moved to childPosition, or null when that child row
	 * does not exist.
	 */
	public Cursor getCursorAt(int groupPosition, int childPosition) {
		return getWrapper(groupPosition, true).getCursorAt(childPosition);
	}

	/**
	 * Receives the main cursor already moved to the group's row and returns that group's children;
	 * the adapter then owns the returned cursor and closes it on collapse or invalidation.
	 */
	protected abstract Cursor transformCursor(Cursor cur);

	@Override
	public Cursor runQuery(CharSequence constraint) {
		if (filterQueryProvider != null) {
			return filterQueryProvider.runQuery(constraint);
		} else {
			return wrapper.getCursor();
		}
	}

	/**
	 * Moving the main cursor is a side effect: after a cache miss it stays on the group's row,
	 * which is what transformCursor relies on. A row that cannot be reached yields null and caches
	 * nothing, so a later call tries again.
	 */
	synchronized CursorWrapper getWrapper(int position, boolean createNewIfEmpty) {
		CursorWrapper cw = wrapperCache.get(position);
		if (cw == null) {
			Cursor movedCursor = wrapper.getCursorAt(position);
			if (movedCursor == null)
				return null;

			Cursor cursor = transformCursor(wrapper.getCursor());
			cw = new CursorWrapper(cursor);
			wrapperCache.put(position, cw);
		}
		return cw;
	}

	@Override
	public void bindChildViewHolder(RecyclerView.ViewHolder vh, int groupPosition, int childPosition) {
		Cursor child = getCursorAt(groupPosition, childPosition);
		if (child != null)
			bindChildCursor(vh, child, groupPosition, childPosition);
	}

	@Override
	public void bindGroupViewHolder(RecyclerView.ViewHolder vh, int groupPosition, boolean isExpanded) {
		// Binding is skipped when the group row cannot be reached, for example after the main
		// cursor was invalidated or set to null.
		Cursor cursor = getGroupCursor(groupPosition);
		if (cursor != null)
			bindGroupCursor((GVH) vh, cursor, groupPosition, isExpanded);

	}

	public abstract void bindGroupCursor(GVH view, Cursor cursor, int groupPosition, boolean isExpanded);

	public abstract void bindChildCursor(RecyclerView.ViewHolder view, Cursor cursor, int groupPosition, int childPosition);

	/**
	 * Passing true closes and drops every cached child cursor so they are rebuilt on the next
	 * bind; either way the whole list is redrawn. Expanded sections keep their stored positions,
	 * which only recalcPositions updates.
	 */
	public void invalidate(boolean invalidateGroups) {
		if (invalidateGroups)
			clearWrapperCache();

		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return wrapper.getCount();
	}

	public Cursor getGroupCursor(int groupPosition) {
		return wrapper.getCursorAt(groupPosition);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursorToString(cursor);
	}

	@Override
	public int getChildCount(int groupPosition) {
		// Creates and caches the child cursor as a side effect, so asking for a count opens that
		// group's cursor. Returns 0 when the main cursor is null or invalid.
		CursorWrapper cw = getWrapper(groupPosition, true);
		if (wrapper.hasData() && cw != null)
			return cw.getCount();
		return 0;
	}

	@Override
	public void changeCursor(Cursor cursor) {
		// The old main cursor is closed inside setCursor; passing true also discards the cached
		// child cursors, which were derived from it.
		wrapper.setCursor(cursor, true);
	}

	public String cursorToString(Cursor cursor) {
		return cursor == null ? "" : cursor.toString();
	}

	@Override
	protected void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		// Closes the collapsed group's child cursor so the group no longer holds one.
		removeGroupCache(groupPosition);
	}

	synchronized void removeGroupCache(int groupPosition) {
		CursorWrapper cgr = wrapperCache.get(groupPosition);
		wrapperCache.remove(groupPosition);
		if (cgr != null)
			cgr.close();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new CursorFilter(this);
		return filter;
	}

	@Override
	public long getItemId(int position) {
		// The id is the flat position, so a row's id changes when a group above it expands or
		// collapses.
		return position;
	}

	/**
	 * Holds one cursor plus the two observers registered on it; while dataValid is false or the
	 * cursor is null, getCount returns 0 and getCursorAt returns null.
	 */
	class CursorWrapper {
		private Cursor cursor;
		private boolean dataValid;
		private int idColumn;
		private ContentChangeObserver changeObserver;
		private DataChangeObserver dataObserver;

		CursorWrapper(Cursor cursor) {
			boolean cursorPresent = cursor != null;
			this.cursor = cursor;
			dataValid = cursorPresent;
			// Cursor.getColumnIndex gives -1 for a missing column, so the value is -1 with no
			// cursor or no "_id" column.
			idColumn = cursorPresent ? cursor.getColumnIndex("_id") : -1;
			changeObserver = new ContentChangeObserver();
			dataObserver = new DataChangeObserver();
			if (cursorPresent) {
				cursor.registerContentObserver(changeObserver);
				cursor.registerDataSetObserver(dataObserver);
			}
		}

		Cursor getCursor() {
			return cursor;
		}

		Cursor getCursorAt(int position) {
			if (!dataValid || cursor == null || !cursor.moveToPosition(position))
				return null;
			else
				return cursor;
		}

		/**
		 * Passing the current cursor again does nothing, so it is neither closed nor registered
		 * twice. Otherwise the old cursor is closed first; a null cursor leaves the wrapper empty
		 * but still redraws the list.
		 */
		void setCursor(Cursor cursor, boolean changeWrappers) {
			if (cursor != this.cursor) {
				close();

				this.cursor = cursor;
				if (cursor != null) {
					cursor.registerContentObserver(changeObserver);
					cursor.registerDataSetObserver(dataObserver);
					idColumn = cursor.getColumnIndex("_id");
					dataValid = true;
					invalidate(changeWrappers);
				} else {
					idColumn = -1;
					dataValid = false;
					notifyDataSetChanged();
				}
			}
		}

		int getCount() {
			if (!dataValid || cursor == null)
				return 0;
			else
				return cursor.getCount();
		}

		/**
		 * Observers are unregistered before closing so the closed cursor keeps no reference to
		 * them; nulling the field makes a second close do nothing.
		 */
		void close() {
			if (cursor != null) {
				cursor.unregisterContentObserver(changeObserver);
				cursor.unregisterDataSetObserver(dataObserver);
				cursor.close();
				cursor = null;
			}
		}

		boolean hasData() {
			return dataValid && cursor != null;
		}

		private class ContentChangeObserver extends ContentObserver {
			public ContentChangeObserver() {
				super(handler);
			}

			@Override
			public boolean deliverSelfNotifications() {
				return true;
			}

			@Override
			public void onChange(boolean selfChange) {
				// Cursor.requery returns false on failure, which marks the data invalid until a
				// later onChanged.
				if (autoRequery) {
					if (cursor != null && !cursor.isClosed())
						dataValid = cursor.requery();
				}
			}
		}

		private class DataChangeObserver extends DataSetObserver {
			@Override
			public void onChanged() {
				// Both callbacks redraw the whole adapter, even when the change came from a cached
				// child cursor.
				dataValid = true;
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				dataValid = false;
				notifyDataSetChanged();
			}
		}

	}

}
