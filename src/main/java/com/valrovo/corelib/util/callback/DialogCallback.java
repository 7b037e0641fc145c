package com.valrovo.corelib.util.callback;

/**
 * Callback of the confirm dialogs of the base screens: 1 for confirm, 2 for cancel.
 */
public interface DialogCallback {

    void onResult(int which);

    /** The same report under the name the expert screens call. */
    default void onButtonClick(int which) {
        onResult(which);
    }
}
