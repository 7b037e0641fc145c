package com.pridavio.expert.recommend.app.helper;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * One short Toast for the whole app: a new text replaces the one showing instead of queueing.
 * Empty texts show nothing.
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void show(Context context, @StringRes int textId) {
        if (context != null) {
            show(context, context.getString(textId));
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, @StringRes int textId) {
        show(context, textId);
    }
}
