package com.sylevo.caibo.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 开奖结果列表. LoadMoreListController hands each loaded page to setData (list type 9); a row shows the
 * item's text.
 */
public class LotteryResultAdapter extends ArrayAdapter<Object> {

    public LotteryResultAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setData(List<?> data) {
        clear();
        for (Object item : data) {
            add(item);
        }
    }
}
