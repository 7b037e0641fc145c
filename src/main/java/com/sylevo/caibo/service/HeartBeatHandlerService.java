package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.core.session.SessionManager;

/**
 * Run by CaiboApp's alarm while logged in: keeps the server session alive by refreshing it.
 */
public class HeartBeatHandlerService extends IntentService {

    public HeartBeatHandlerService() {
        super("HeartBeatHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SessionManager.refreshSession();
    }
}
