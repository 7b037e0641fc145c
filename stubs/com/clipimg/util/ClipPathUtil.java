// Small replacement for the clip-image helper ClipPathUtil (not served): saves the clipped picture
// to one fixed file, whose path the screens read afterwards.
package com.clipimg.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipPathUtil {

    private static File clipFile() {
        return new File(ClipImageUtil.folder(), "clip.jpg");
    }

    /** Writes the bitmap as JPEG; returns false (and leaves no file) when it cannot be written. */
    public static boolean saveImage(Bitmap bitmap) {
        File file = clipFile();
        file.delete();
        if (bitmap == null) {
            return false;
        }
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        if (!saved) {
            file.delete();
        }
        return saved;
    }

    public static String getClipImagePath() {
        return clipFile().getAbsolutePath();
    }

    public static String getClipPath() {
        return getClipImagePath();
    }

    public static String getCropPath() {
        return getClipImagePath();
    }
}
