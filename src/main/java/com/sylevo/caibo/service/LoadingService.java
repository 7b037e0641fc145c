package com.sylevo.caibo.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.net.core.RequestTask;
import com.v1.guess.BuildConfig;
import com.zentarex.common.net.ResultCallback;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Started by the splash screen: asks for the start-screen ad newer than the version shown
 * ("startpicversion", 299), fetches the pictures it names (adPic, files of the backend) and writes the
 * config text the reply holds to StartAd.conf, into the folder where the splash screen reads both.
 * An empty reply keeps the files.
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
                    final String config = obj.toString();
                    // the reply arrives on the main thread: the pictures are fetched on a worker
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            savePictures(config);
                            saveConfig(config);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(int what, int command, int requestId, Object obj) {
            }
        }, new RequestTask(299, String.class, version == null ? "0" : version));
    }

    void savePictures(String config) {
        try {
            JSONArray pictures = new JSONObject(config).optJSONArray("adPic");
            for (int i = 0; pictures != null && i < pictures.length(); i++) {
                String name = pictures.getString(i);
                InputStream in = new URL(BuildConfig.SERVER_URL + "files/" + name).openStream();
                try {
                    FileUtils.copyInputStreamToFile(in, new File(getExternalCacheDir() + "/examplevendor/caibo", name));
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
