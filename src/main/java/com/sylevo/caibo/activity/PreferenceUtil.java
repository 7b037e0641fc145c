package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file shared by every screen and service.
 * Callers write a string under several names (put, putString, save, saveString) and read it under
 * several (getString, readString, getValue, get, getStringWithDefault); all reach the same key.
 * Writing null removes the key. An unset string reads as "", an unset flag as false and an
 * unset number as 0, unless the caller gives a default.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "caibo_preferences";
    /** Seconds between two checks for new messages while logged in (see CaiboApp.scheduleAlarms). */
    private static final String KEY_CHECK_INTERVAL = "check_interval";
    private static final int DEFAULT_CHECK_INTERVAL = 120;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** An unset key reads as "" (callers compare and search the value directly). */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getCheckInterval(Context context) {
        return getInt(context, KEY_CHECK_INTERVAL, DEFAULT_CHECK_INTERVAL);
    }
}
