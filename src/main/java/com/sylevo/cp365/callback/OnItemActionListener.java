package com.sylevo.cp365.callback;

/**
 * An action on one list row, with its position and item.
 */
public interface OnItemActionListener<T> {
    void onItemAction(int position, T item);
}
