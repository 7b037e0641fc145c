package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.core.session.SessionManager;

/**
 * Started by the splash screen: makes sure a logged-in account has a server session.
 */
public class LoadDataService extends IntentService {

    public LoadDataService() {
        super("LoadDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SessionManager.checkSession();
    }
}
