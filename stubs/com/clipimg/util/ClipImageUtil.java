// Small replacement for the clip-image helper ClipImageUtil (not served): the camera intent that
// writes the photo to one fixed file, and that file's path for reading the photo back.
package com.clipimg.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ClipImageUtil {

    static File folder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "clipimg");
        dir.mkdirs();
        return dir;
    }

    private static File cameraFile() {
        return new File(folder(), "camera.jpg");
    }

    /** Camera intent whose photo lands at getCameraImagePath(); an older photo there is removed. */
    public static Intent getCameraIntent() {
        File file = cameraFile();
        file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    public static Intent createCameraIntent() {
        return getCameraIntent();
    }

    public static Intent getTakePhotoIntent() {
        return getCameraIntent();
    }

    public static String getCameraImagePath() {
        return cameraFile().getAbsolutePath();
    }

    public static String getCameraPath() {
        return getCameraImagePath();
    }

    public static String getPhotoPath() {
        return getCameraImagePath();
    }
}
