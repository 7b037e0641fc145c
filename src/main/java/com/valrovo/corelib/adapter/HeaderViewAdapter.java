package com.valrovo.corelib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The header/footer wrapper under the name the video screen uses ({@link HeaderFooterAdapter}).
 */
public class HeaderViewAdapter extends HeaderFooterAdapter {

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
