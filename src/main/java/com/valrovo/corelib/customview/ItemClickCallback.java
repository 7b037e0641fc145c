package com.valrovo.corelib.customview;

import android.view.View;

/**
 * Click on a list item or on a view inside it; position tells which (or a tag the adapter uses).
 */
public interface ItemClickCallback {

    void onclick(View view, int position);
}
