/*
 * Each intent handled on the IntentService worker thread sends one list request through
 * RequestSender and, when the reply carries a non-null object, hands it to CacheDao for saving
 * with the service as context; a failed or empty reply saves nothing.
 */
package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.database.CacheDao;
import com.zentarex.common.net.ResultCallback;

/**
 * Run hourly by CaiboApp's alarm: fetches the game hall (853) and keeps it in the caches table
 * under "gchall".
 */
public class SyncGcHallService extends IntentService {

    public SyncGcHallService() {
        super("SyncGcHallService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RequestSender.getInstance().sendListCode(new ResultCallback() {
            @Override
            public void onSuccess(int what, int command, int requestId, Object obj) {
                // A null reply is kept out of saveCache.
                if (obj != null) {
                    CacheDao.getInstance().saveCache("gchall", obj, true, SyncGcHallService.this);
                }
            }

            @Override
            public void onFailure(int what, int command, int requestId, Object obj) {
            }
        });
    }
}
