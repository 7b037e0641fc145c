package com.sylevo.cp365.listener;

/**
 * Taps on a news list row. The list adapter reports onItemClick only; the screens give the second
 * callback different names, none of which the adapter calls.
 */
public interface RecommendItemListener {
    void onItemClick(int position);

    default void onItemLongClick(int position) {
    }

    default void onSecondaryClick(int position) {
    }

    default void onItemExtraClick(int position) {
    }

    default void onTypeClick(int type) {
    }
}
