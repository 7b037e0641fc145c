package com.valrovo.corelib.util.decoration;

import android.content.Context;

/**
 * The one-pixel grey line between list rows, inset by the margins set (see
 * {@link ColorItemDecoration}).
 */
public class ListDividerDecoration extends ColorItemDecoration {

    public ListDividerDecoration(Context context, int height) {
        super(context, height);
    }
}
