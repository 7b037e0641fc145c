package com.sylevo.caibo.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 玩法列表. LoadMoreListController hands each loaded page to setData (list type 7); a row shows the
 * item's text.
 */
public class WanfaAdapter extends ArrayAdapter<Object> {

    public WanfaAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setData(List<?> data) {
        clear();
        for (Object item : data) {
            add(item);
        }
    }
}
