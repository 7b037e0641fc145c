/*
 * Wraps another RecyclerView adapter and shows fixed header views before its rows and fixed footer
 * views after them. Positions and view types are translated both ways: the wrapped adapter's
 * change notifications are shifted by the header count, and its view types are moved into a range
 * of their own, apart from header and footer types. Header and footer rows use FixedViewHolder
 * around the supplied View and are never rebound; only wrapped rows reach the wrapped adapter's
 * onBindViewHolder. Adding or trimming headers and footers does not notify the RecyclerView.
 */
package com.valrovo.corelib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private RecyclerView.Adapter wrapped;
	/**
	 * Forwards the wrapped adapter's notifications, adding the header count to each position.
	 */
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			super.onItemRangeChanged(positionStart, itemCount);
			notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			super.onItemRangeMoved(fromPosition, toPosition, itemCount);

			// A move is reported as a change over the whole span: with 2 headers, moving 1 item
			// from 3 to 7 changes 5 rows starting at 2+3=5.
			int offset = getHeaderCount();
			notifyItemRangeChanged(offset + Math.min(fromPosition, toPosition),
					Math.abs(fromPosition - toPosition) + itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			super.onItemRangeRemoved(positionStart, itemCount);

			notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
		}
	};
	private List<View> headers;
	private List<View> footers;
	private Map<Class, Integer> viewTypeOffsets;

	public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
		this.headers = new ArrayList<>();
		this.footers = new ArrayList<>();
		this.viewTypeOffsets = new HashMap<>();
		setWrappedAdapter(adapter);
	}

	private void setWrappedAdapter(RecyclerView.Adapter wrappedAdapter) {
		// Detaching the observer from the previous adapter stops its notifications from reaching
		// this one.
		if (wrapped != null)
			wrapped.unregisterAdapterDataObserver(dataObserver);

		wrapped = wrappedAdapter;

		Class wrappedClass = wrapped.getClass();

		if (!viewTypeOffsets.containsKey(wrappedClass))
			registerViewType(wrappedClass);

		wrapped.registerAdapterDataObserver(dataObserver);
	}

	// Each wrapped adapter class gets its own view type range, past the header and footer ranges
	private void registerViewType(Class type) {
		// Headers use MIN_VALUE+index and footers MIN_VALUE+10+index, so ten of each keep distinct
		// types. The first wrapped class starts at MIN_VALUE+20, the next at MIN_VALUE+120, one
		// offset per class.
		viewTypeOffsets.put(type, Integer.MIN_VALUE + 20 + (100 * viewTypeOffsets.size()));
	}

	private int getViewTypeOffset() {
		return viewTypeOffsets.get(wrapped.getClass());
	}

	public int getWrappedItemCount() {
		return wrapped.getItemCount();
	}

	/**
	 * Keeps the first size footers by repeatedly removing the one at index size; a size at or
	 * above the count leaves them unchanged.
	 */
	public void trimFooters(int size) {
		if (footers.size() > size) {
			while (footers.size() > size) {
				footers.remove(size);
			}
		}
	}

	public void addHeader(View v) {
		headers.add(v);
	}

	public int getHeaderCount() {
		return headers.size();
	}

	public void addFooter(View v) {
		footers.add(v);
	}

	public int getFooterCount() {
		return footers.size();
	}

	@Override
	public int getItemCount() {
		return getHeaderCount() + getFooterCount() + getWrappedItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		int viewType;

		int offset = getHeaderCount();
		if (position < offset) {
			viewType = Integer.MIN_VALUE + position;
		} else if (position < offset + (offset = wrapped.getItemCount())) {
			viewType = getViewTypeOffset() + wrapped.getItemViewType(position - getHeaderCount());
		} else {
			viewType = Integer.MIN_VALUE + 10 + (position - getHeaderCount() - offset);
		}

		return viewType;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		if (wrapped != null)
			wrapped.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int offset = getHeaderCount();
		// Header and footer rows need no binding because their View is fixed.
		if (position >= offset && position < offset + wrapped.getItemCount()) {
			wrapped.onBindViewHolder(holder, position - offset);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Decodes the ranges built by getItemViewType in order; anything not a header or footer
		// type is treated as wrapped, with the class offset removed before delegating.
		if (viewType < Integer.MIN_VALUE + getHeaderCount()) {
			return new FixedViewHolder(headers.get(viewType - Integer.MIN_VALUE));

		} else if (viewType < Integer.MIN_VALUE + 10 + getFooterCount()) {
			return new FixedViewHolder(footers.get(viewType - (Integer.MIN_VALUE + 10)));

		} else {
			return wrapped.onCreateViewHolder(parent, viewType - getViewTypeOffset());
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);

		if (wrapped != null)
			wrapped.onDetachedFromRecyclerView(recyclerView);
	}

	/**
	 * Holds a header or footer View as is.
	 */
	private static class FixedViewHolder extends RecyclerView.ViewHolder {
		public FixedViewHolder(View itemView) {
			super(itemView);
		}
	}
}
