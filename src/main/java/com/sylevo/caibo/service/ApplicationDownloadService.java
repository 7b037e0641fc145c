/*
 * A client binds, gets the service through DownloadBinder, calls startDownload and may poll
 * isDownloading. startDownload claims the downloading flag under the lock and starts a thread that
 * runs download. When download returns a file, that thread opens the package installer on it. The
 * flag is cleared in finally, so a failed download still lets the next one start. download copies
 * the URL's body into the file and returns null on any I/O failure.
 */
package com.sylevo.caibo.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a recommended app's installer for the app-detail screen, which binds to it; one
 * download at a time. The file goes to the app's external downloads folder, named by its message
 * code, and the installer is opened when it is complete.
 */
public class ApplicationDownloadService extends Service {

    public class DownloadBinder extends Binder {
        public ApplicationDownloadService getService() {
            return ApplicationDownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Volatile because the worker thread clears it while other threads read it through
     * isDownloading.
     */
    private volatile boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Ignored while another download runs.
     */
    public synchronized void startDownload(final String url, final String msgCode) {
        // Checking and setting the flag inside this synchronized method stops two concurrent calls
        // from both starting a download.
        if (downloading) {
            return;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url, msgCode);
                    if (file != null) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // Required because startActivity is called from a Service context, which
                        // has no task of its own.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                } finally {
                    downloading = false;
                }
            }
        }).start();
    }

    private File download(String url, String msgCode) {
        File dir = getExternalFilesDir("downloads");
        // getExternalFilesDir returns null when external storage is unavailable, so nothing is
        // downloaded and no installer opens.
        if (dir == null) {
            return null;
        }
        // A later download with the same msgCode overwrites this file, because FileOutputStream
        // truncates it.
        File file = new File(dir, msgCode + ".apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            // Removes a partly written file so that a truncated package is never left behind. The
            // null return keeps the installer closed.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
