/*
 * Fetches the current user's push notification switches from dataApi.getPushStatus and stores each
 * one as a boolean preference. A switch is true only when the server sends exactly "1".
 * LoginSaveIntentService starts this service after a successful login save.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.PushSyncData;
import com.valrovo.corelib.util.LogUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 初始化Push设置,同步一下状态
 */
public class PushSyncIntentService extends BaseIntentService {
    /**
     * TAG is also passed to the IntentService constructor, so it names the worker thread.
     */
    public final static String TAG = LogUtils.getTag(PushSyncIntentService.class);

    public PushSyncIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // The request uses the current account's userId. The launch in LoginSaveIntentService
        // happens inside its signed-in check.
        String userId= CaiboApp.getInstance().getCurrentAccount().userId;
        dataApi.getPushStatus(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<PushSyncData>() {
                @Override
                public void accept(PushSyncData pushSyncData) {
                    // "1".equals is null-safe: a missing or null switch, or any value other than
                    // "1" such as "0", is stored as false.
                    PreferenceUtil.put(PushSyncIntentService.this,"zj","1".equals(pushSyncData.zj));
                    PreferenceUtil.put(PushSyncIntentService.this,"ssqkj","1".equals(pushSyncData.ssqkj));
                    PreferenceUtil.put(PushSyncIntentService.this,"sdkj","1".equals(pushSyncData.sdkj));
                    PreferenceUtil.put(PushSyncIntentService.this,"qlckj","1".equals(pushSyncData.qlckj));
                    PreferenceUtil.put(PushSyncIntentService.this,"qxckj","1".equals(pushSyncData.qxckj));
                    PreferenceUtil.put(PushSyncIntentService.this,"dltkj","1".equals(pushSyncData.dltkj));
                    PreferenceUtil.put(PushSyncIntentService.this,"pskj","1".equals(pushSyncData.pskj));
                    PreferenceUtil.put(PushSyncIntentService.this,"eekj","1".equals(pushSyncData.eekj));
                    PreferenceUtil.put(PushSyncIntentService.this,"zckj","1".equals(pushSyncData.zckj));
                    PreferenceUtil.put(PushSyncIntentService.this,"lcbqckj","1".equals(pushSyncData.lcbqckj));
                    PreferenceUtil.put(PushSyncIntentService.this,"scjqkj","1".equals(pushSyncData.scjqkj));
                }
            }, new Consumer<Throwable>() {
                // On error, the existing preference values are left unchanged.
                @Override
                public void accept(Throwable throwable)  {

                }
            });
    }


}
