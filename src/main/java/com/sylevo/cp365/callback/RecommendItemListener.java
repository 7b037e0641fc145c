package com.sylevo.cp365.callback;

/**
 * Add and remove taps on the picture grid of a new post.
 */
public interface RecommendItemListener {
    void onAddClick(int position);

    void onRemoveClick(int position);
}
