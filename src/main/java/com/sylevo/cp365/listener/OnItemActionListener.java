package com.sylevo.cp365.listener;

/**
 * The row action callback under the name the channel editor imports.
 */
public interface OnItemActionListener<T> extends com.sylevo.cp365.callback.OnItemActionListener<T> {
}
