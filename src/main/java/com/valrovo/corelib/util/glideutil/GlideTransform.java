package com.valrovo.corelib.util.glideutil;

import android.content.Context;

/**
 * Scales goods pictures to the screen's width ({@link PreviewWidthTransformation}).
 */
public class GlideTransform extends PreviewWidthTransformation {

    public GlideTransform(Context context) {
        super(context);
    }
}
