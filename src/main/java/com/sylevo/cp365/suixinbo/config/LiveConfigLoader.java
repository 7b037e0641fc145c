package com.sylevo.cp365.suixinbo.config;

import android.content.Context;

import com.sylevo.cp365.suixinbo.model.LiveSession;

/**
 * Restores the live identity cached by the last login, so a restarted app knows it without
 * fetching the live account again.
 */
public class LiveConfigLoader {

    public static void init(Context context) {
        LiveSession.getInstance().readFromCache(context);
    }
}
