package com.sylevo.cp365.listener;

/**
 * The completion callback under the name the channel editor imports.
 */
public interface OnCompleteListener extends com.sylevo.cp365.callback.OnCompleteListener {
}
