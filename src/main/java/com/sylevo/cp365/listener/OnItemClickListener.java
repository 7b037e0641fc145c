package com.sylevo.cp365.listener;

/**
 * The row tap callback under the name the channel editor imports.
 */
public interface OnItemClickListener extends com.sylevo.cp365.callback.OnItemClickListener {
}
