package com.valrovo.expert.helper;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the open screens that the user followed or unfollowed an expert.
 */
public class FocusHelper {

    /**
     * Posts message on the default EventBus; screens that list followed experts subscribe to it.
     */
    public static void notifyChanged(Context context, String message) {
        EventBus.getDefault().post(message);
    }
}
