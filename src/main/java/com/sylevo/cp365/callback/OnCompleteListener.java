package com.sylevo.cp365.callback;

/**
 * Called when a drag or an edit is done.
 */
public interface OnCompleteListener {
    void onComplete();
}
