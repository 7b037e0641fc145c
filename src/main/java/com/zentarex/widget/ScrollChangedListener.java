package com.zentarex.widget;

/**
 * The scroll position of a scroll view and the one before it.
 */
public interface ScrollChangedListener {

	void onScrollChanged(int l, int t, int oldl, int oldt);
}
