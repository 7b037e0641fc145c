/*
 * Loads an image file as a memory-bounded Bitmap and turns it upright. decodeScaledBitmap reads
 * the image bounds first, lets calculateInSampleSize pick a downscale factor against a 480 by 800
 * box, and decodes at that factor. It then asks readExifRotation for the stored orientation and
 * passes any non-zero angle to rotateBitmap. getLotteryDir, separately, makes sure a Lottery
 * folder exists under AppPaths.rootDir and returns it.
 */
package com.pridavio.expert.recommend.app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class BitmapUtil {
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor stays 1 unless a side exceeds its limit; it is then the smaller rounded
        // ratio, e.g. 1920x2560 against 480x800 gives width ratio 4 and height ratio round(3.2)=3,
        // so 3.
        if (height > maxHeight || width > maxWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) maxHeight);
            final int widthRatio = Math.round((float) width / (float) maxWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int rotateInDegrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateInDegrees);
            // createBitmap builds a rotated copy with filtering on; a null input is returned
            // unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(final String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so the sample size can be computed
        // before any pixels are allocated.
        options.inJustDecodeBounds = true;
        //decode image size only
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int rotation = readExifRotation(path);
        if (rotation != 0)
            bitmap = rotateBitmap(bitmap, rotation);
        return bitmap;
    }

    public static File getLotteryDir() {
        File rootCacheDir = new File(AppPaths.rootDir
                + File.separator + "Lottery" + File.separator);
        if (!rootCacheDir.exists()) {
            rootCacheDir.mkdirs();
        }
        return rootCacheDir;
    }

    private static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; flips, normal orientation and an
            // IOException all leave 0, which makes decodeScaledBitmap skip rotating.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }
}
