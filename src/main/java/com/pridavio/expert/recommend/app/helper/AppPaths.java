package com.pridavio.expert.recommend.app.helper;

import android.os.Environment;

import java.io.File;

/**
 * Where the expert module keeps its files (photos taken and cropped for an application).
 */
public class AppPaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Makes rootDir/name if needed; false when it does not exist afterwards.
     */
    public static boolean ensureDir(String name) {
        File dir = new File(rootDir + File.separator + name);
        return dir.isDirectory() || dir.mkdirs();
    }
}
