package com.sylevo.cp365.lottery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Static wrapper around Glide for the app's images. A placeholder or error id of -1 (or any
 * value not above 0) means none. Transformations, when given, are applied to the bitmap in order.
 * The several load names are the same call.
 */
public class ImageLoader {

    @SafeVarargs
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId,
                                 Transformation<Bitmap>... transformations) {
        if (context == null || imageView == null) {
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholderId > 0) {
            request = request.placeholder(placeholderId);
        }
        if (errorId > 0) {
            request = request.error(errorId);
        } else if (placeholderId > 0) {
            request = request.error(placeholderId);
        }
        if (transformations != null && transformations.length > 0) {
            request = request.transform(transformations);
        }
        request.into(imageView);
    }

    @SafeVarargs
    public static void load(Context context, String url, ImageView imageView, int placeholderId, int errorId,
                            Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    @SafeVarargs
    public static void display(Context context, String url, ImageView imageView, int placeholderId, int errorId,
                               Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    @SafeVarargs
    public static void loadTransformedImage(Context context, String url, ImageView imageView, int placeholderId,
                                            int errorId, Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    @SafeVarargs
    public static void loadWithTransform(Context context, String url, ImageView imageView, int placeholderId,
                                         int errorId, Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    @SafeVarargs
    public static void loadImageWithTransform(Context context, String url, ImageView imageView, int placeholderId,
                                              int errorId, Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    @SafeVarargs
    public static void loadImageWithTransformation(Context context, String url, ImageView imageView,
                                                   int placeholderId, int errorId,
                                                   Transformation<Bitmap>... transformations) {
        loadImage(context, url, imageView, placeholderId, errorId, transformations);
    }

    /**
     * The directory that photos taken or cropped by the app are saved in: "images" under the app's
     * external files dir when storage is mounted, else under its internal files dir. It is created
     * when missing.
     */
    public static File getImageDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The image directory as a path, for callers that append a file name.
     */
    public static String getImagePath(Context context) {
        return getImageDir(context).getAbsolutePath();
    }
}
