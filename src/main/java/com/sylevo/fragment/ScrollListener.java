package com.sylevo.fragment;

import android.widget.ScrollView;

/**
 * Told when a forecast page scrolls (its scroll view, the new and old offsets and the page's
 * position), so the host can keep the pages' headers in step. The pages report under three names.
 */
public interface ScrollListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY, int position);

    default void onScrolled(ScrollView scrollView, int x, int y, int oldX, int oldY, int position) {
        onScrollChanged(scrollView, x, y, oldX, oldY, position);
    }

    default void syncScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int position) {
        onScrollChanged(scrollView, x, y, oldX, oldY, position);
    }
}
