package com.valrovo.corelib.util.glideutil;

import android.content.Context;

/**
 * Scales ticket photos to the screen's width ({@link PreviewWidthTransformation}).
 */
public class ImageTransformation extends PreviewWidthTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }
}
