package com.sylevo.cp365.callback;

/**
 * A list adapter backed by items of type T.
 */
public interface ListDataSource<T> {
}
