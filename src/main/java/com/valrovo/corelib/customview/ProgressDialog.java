package com.valrovo.corelib.customview;

import android.content.Context;

/**
 * The waiting dialog with a message of the base screens ({@link LoadingDialog}).
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
