package com.sylevo.cp365.callbacks;

/**
 * The verification callback as the step game names it: the dialogs' onConfirm arrives at
 * onConfirmed.
 */
public interface VerifyCallback extends com.sylevo.cp365.callback.VerifyCallback {
    void onConfirmed();

    @Override
    default void onConfirm() {
        onConfirmed();
    }
}
