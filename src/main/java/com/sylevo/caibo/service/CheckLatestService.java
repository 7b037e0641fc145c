package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.common.net.ResultCallback;

import java.util.Hashtable;
import java.util.Map;

/**
 * Run by CaiboApp's alarm: asks the server for the latest badge counters (257) and puts them into
 * CaiboApp, which tells the screens. The reply is an object of counter index to count; a failure
 * counts as a retry.
 */
public class CheckLatestService extends IntentService {

    public CheckLatestService() {
        super("CheckLatestService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RequestSender.getInstance().sendEmptyCode(new ResultCallback() {
            @Override
            public void onSuccess(int what, int command, int requestId, Object obj) {
                CaiboApp app = CaiboApp.getInstance();
                app.resetRetryCount();
                if (obj instanceof Hashtable) {
                    for (Object entry : ((Hashtable<?, ?>) obj).entrySet()) {
                        Map.Entry<?, ?> counter = (Map.Entry<?, ?>) entry;
                        try {
                            app.setCounter(Integer.parseInt(counter.getKey().toString()),
                                    Integer.parseInt(counter.getValue().toString()));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(int what, int command, int requestId, Object obj) {
                CaiboApp.getInstance().incrementRetryCount();
            }
        });
    }
}
