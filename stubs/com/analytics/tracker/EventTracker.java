// Stand-in for the analytics tracker EventTracker (not served; imported from nine packages, all
// pointed here): hands each event and page visit to the served Umeng MobclickAgent, which does
// that work.
package com.analytics.tracker;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(Context context) {
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
    }

    public static void onPageEnd(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
    }

    /** The channel goes to Umeng with its app key at start-up; nothing is sent from here. */
    public static void setChannel(Context context, String channel) {
    }
}
