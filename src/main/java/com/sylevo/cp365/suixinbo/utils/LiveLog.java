package com.sylevo.cp365.suixinbo.utils;

import android.util.Log;

/**
 * Log lines of the live modules, all under one tag prefix so they can be filtered together.
 */
public class LiveLog {
    private static final String PREFIX = "Live-";

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }
}
