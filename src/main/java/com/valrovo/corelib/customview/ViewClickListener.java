package com.valrovo.corelib.customview;

/**
 * A click on a view of a popup, reported with the view's id ({@link ItemClickCallback}).
 */
public interface ViewClickListener extends ItemClickCallback {
}
