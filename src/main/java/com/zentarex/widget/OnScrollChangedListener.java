package com.zentarex.widget;

/**
 * The scroll listener under the name the standings page uses ({@link ScrollChangedListener}).
 */
public interface OnScrollChangedListener extends ScrollChangedListener {
}
