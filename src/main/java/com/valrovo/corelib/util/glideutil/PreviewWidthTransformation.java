/*
 * Scales each loaded bitmap by the factor that makes its width equal the screen width, ignoring
 * the requested outWidth and outHeight.
 */
package com.valrovo.corelib.util.glideutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.valrovo.corelib.util.BitmapUtils;
import com.valrovo.corelib.util.ViewUtils;

public class PreviewWidthTransformation extends BitmapTransformation {
    public PreviewWidthTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // Example: a 540-pixel-wide bitmap on a 1080-pixel screen gives 2.0; a bitmap wider than
        // the screen gives a factor below 1.
        float f = ViewUtils.getScreenWidth() * 1.0f / toTransform.getWidth();

        return BitmapUtils.scaleBitmap(toTransform, f);
    }

    /**
     * The constant id gives every instance the same cache key.
     */
    @Override public String getId() {
        return "glide_preview_id";
    }
}
