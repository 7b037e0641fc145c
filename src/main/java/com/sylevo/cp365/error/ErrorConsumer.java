package com.sylevo.cp365.error;

import android.content.Context;

import com.sylevo.caibo.CaiboApp;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.zentarex.common.util.CommonHelper;

/**
 * Error handler of the CaiboApi/CrazyApi calls: the expert module's ErrorToastConsumer under the
 * name the cp365 screens use (network error, server error, or the error's own message as a toast).
 * Without a context it toasts on the application context. The two static helpers format the
 * coloured HTML texts the guess screen shows.
 */
public class ErrorConsumer extends ErrorToastConsumer {

    public ErrorConsumer() {
        this(CaiboApp.getInstance());
    }

    public ErrorConsumer(Context context) {
        super(context);
    }

    public static String colorText(String color, int sizePx, String text) {
        return new CommonHelper().colorText(color, sizePx, text);
    }

    public static CharSequence fromHtml(String html) {
        return new CommonHelper().fromHtml(html);
    }
}
