package com.valrovo.corelib.customview;

import android.support.v7.widget.RecyclerView;

/**
 * The load-more footer under the name the video screen uses ({@link LoadMoreController}).
 */
public class LoadMoreHelper extends LoadMoreController {

    public LoadMoreHelper(LoadMoreListener listener, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(listener, recyclerView, adapter);
    }
}
