package com.sylevo.caibo.service;

import android.content.Context;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.net.core.RequestTask;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.net.ResultCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The app's background work seen from the home screens: the alarms and the update check. An update
 * check (291: client id, app version) reports to its listener as action 291 with the reply (an
 * object holding the new version and its address, or nothing when up to date, and the check's
 * what status).
 */
public class BackgroundTaskManager {

    private static BackgroundTaskManager instance;
    private final List<Short> pending = new ArrayList<Short>();

    public static synchronized BackgroundTaskManager getInstance() {
        if (instance == null) {
            instance = new BackgroundTaskManager();
        }
        return instance;
    }

    /**
     * Sets the alarms; with refreshNow the counters are fetched at once too.
     */
    public void start(boolean refreshNow, Context context) {
        CaiboApp.getInstance().scheduleAlarms();
        if (refreshNow) {
            context.startService(new Intent(context, CheckLatestService.class));
        }
    }

    /**
     * Drops the update checks still under way; the alarms stay.
     */
    public void stop() {
        cancelAll();
    }

    public synchronized void cancelAll() {
        for (short id : pending) {
            RequestSender.getInstance().cancel(id);
        }
        pending.clear();
    }

    /**
     * userAsked marks a check the user started (the settings screen), as opposed to one at start.
     */
    public void checkUpdate(final ActionListener listener, boolean userAsked, Context context) {
        final CaiboApp app = CaiboApp.getInstance();
        RequestTask request = new RequestTask(291, Hashtable.class, app.getClientId(), app.getAppVersion(),
                userAsked ? "1" : "0");
        synchronized (this) {
            pending.add(RequestSender.send(new ResultCallback() {
                @Override
                public void onSuccess(int what, int command, int requestId, Object obj) {
                    done(requestId);
                    listener.onAction(291, obj, what);
                }

                @Override
                public void onFailure(int what, int command, int requestId, Object obj) {
                    done(requestId);
                    listener.onAction(291, null, what);
                }
            }, request));
        }
    }

    private synchronized void done(int requestId) {
        pending.remove(Short.valueOf((short) requestId));
    }
}
