package com.sylevo.cp365.callback;

/**
 * Called when a verification dialog has been passed.
 */
public interface VerifyCallback {
    void onConfirm();
}
