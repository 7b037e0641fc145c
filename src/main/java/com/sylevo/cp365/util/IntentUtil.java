package com.sylevo.cp365.util;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.lottery.IntentHelper;

/**
 * Intents to the app's main screens; IntentHelper builds them.
 */
public class IntentUtil {

    public static Intent getHomeIntent(Context context) {
        return IntentHelper.getHomeTabIntent(context);
    }
}
