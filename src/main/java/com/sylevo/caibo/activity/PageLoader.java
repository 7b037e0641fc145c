package com.sylevo.caibo.activity;

import android.view.View;

import com.zentarex.widget.LoadMoreListController;

/**
 * What a paged list (LoadMoreListController) asks of its screen: pull-to-refresh, the next page
 * and item taps. Each screen handles the events it uses.
 */
public interface PageLoader {

    default void onRefresh() {
    }

    default void onLoadMore() {
    }

    default void onClick(View view, int position) {
    }

    default void onItemClick(LoadMoreListController controller, View view, int position) {
    }
}
