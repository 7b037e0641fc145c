package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.net.core.RequestTask;
import com.zentarex.common.net.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Started by the splash screen: asks for the start-screen ad newer than the version shown
 * ("startpicversion", 299) and writes the config text the reply holds to StartAd.conf, where the
 * splash screen reads it. An empty reply keeps the file.
 */
public class LoadingService extends IntentService {

    public LoadingService() {
        super("LoadingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String version = PreferenceUtil.getString(this, "startpicversion");
        RequestSender.send(new ResultCallback() {
            @Override
            public void onSuccess(int what, int command, int requestId, Object obj) {
                if (obj != null && obj.toString().length() > 0) {
                    saveConfig(obj.toString());
                }
            }

            @Override
            public void onFailure(int what, int command, int requestId, Object obj) {
            }
        }, new RequestTask(299, String.class, version == null ? "0" : version));
    }

    void saveConfig(String config) {
        File dir = new File(getExternalCacheDir() + "/examplevendor/caibo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "StartAd.conf"));
            out.write(config.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
