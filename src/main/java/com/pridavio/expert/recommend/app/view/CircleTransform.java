package com.pridavio.expert.recommend.app.view;

import android.content.Context;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide transformation for avatars: the centred square of the picture, cut into a circle.
 */
public class CircleTransform extends CropCircleTransformation {

    public CircleTransform(Context context) {
        super(context);
    }
}
