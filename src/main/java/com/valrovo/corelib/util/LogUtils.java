package com.valrovo.corelib.util;

import android.util.Log;

/**
 * Description: 控制log输出 设置debug为true的时候显示log , 为false的时候不显示log
 */

public class LogUtils {
    private static final String LOG_PREFIX = "cp365_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * 控制log输出 设置debug为true的时候显示log , 为false的时候不显示log
     */
    private static boolean debugEnabled = false;

    public static String getTag(Class cls) {
        return buildTag(cls.getSimpleName());
    }

    public static String buildTag(String item) {
        // Android rejects tags longer than 23 characters. With the 6-character prefix, names up to
        // 17 characters are kept whole. Longer ones are cut to 16, giving 22 in total.
        return item.length() > 23 - LOG_PREFIX_LENGTH ? LOG_PREFIX + item.substring(0, 23 - LOG_PREFIX_LENGTH - 1) : LOG_PREFIX + item;
    }

    public static void logDebug(String tag, String item) {
        // The default loggable level is INFO, so debug lines appear only when the tag's level is
        // raised.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, item);
        }
    }

    public static void logWarning(String tag, String item) {}

    public static void logInfo(String Item) {
        if (debugEnabled) {
            Log.i("info", "-->" + Item);
        }
    }

    /**
     * The logger that the caibo, horse, expert and widget code call as Logger. Lines with a tag go
     * through logDebug (tag prefixed), lines without one through logInfo; errors are always
     * written.
     */
    public static class Logger {

        public static void log(String item) {
            logInfo(item);
        }

        public static void log(boolean show, String item) {
            if (show) {
                logInfo(item);
            }
        }

        public static void log(String tag, String item) {
            logDebug(buildTag(tag), item);
        }

        public static void debug(String item) {
            logInfo(item);
        }

        public static void debug(String tag, String item) {
            logDebug(buildTag(tag), item);
        }

        public static void info(String tag, String item) {
            logDebug(buildTag(tag), item);
        }

        public static void error(String tag, String item) {
            Log.e(buildTag(tag), String.valueOf(item));
        }
    }

}
