package com.valrovo.corelib.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * The bitmap scaled by the same factor in both directions; a factor of 1 gives the bitmap
     * itself.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
