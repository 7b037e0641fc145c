package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started after login and by the home screens: refreshes the badge counters at once instead of
 * waiting for the next alarm.
 */
public class BackgroundService extends IntentService {

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startService(new Intent(this, CheckLatestService.class));
    }
}
