package com.sylevo.caibo.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 联系人列表. LoadMoreListController hands each loaded page to setData (list type 1); a row shows the
 * item's text.
 */
public class ContactsAdapter extends ArrayAdapter<Object> {

    public ContactsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setData(List<?> data) {
        clear();
        for (Object item : data) {
            add(item);
        }
    }
}
