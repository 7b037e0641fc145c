package com.sylevo.cp365.callback;

/**
 * A list adapter backed by items of type T.
 */
public interface ListDataSource<T> {
    void removeItem(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
