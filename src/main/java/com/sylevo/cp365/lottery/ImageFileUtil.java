package com.sylevo.cp365.lottery;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the files it downloads: hot-fix patches and the account head image.
 */
public class ImageFileUtil {

    /**
     * The folder of patch files, under the app's private files.
     */
    public static File getLegacyPatchFile(Context context) {
        return new File(context.getFilesDir(), "apatch");
    }

    /**
     * The patch of this app version, inside the patch folder.
     */
    public static File getPatchFile(Context context) {
        return new File(getLegacyPatchFile(context), "android_6.1.apatch");
    }

    /**
     * The downloaded head image that is then uploaded as the account's avatar.
     */
    public static File getHeadFile(Context context) {
        return new File(context.getCacheDir(), "head.jpg");
    }
}
