package com.sylevo.cp365.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cover-flow look for a pager: a page away from the centre turns by rotation degrees per page,
 * shrinks by scale, is shifted by spacing pixels and fades by alpha per page (scale and alpha are
 * kept at 0 or above).
 */
public class CoverTransformer implements ViewPager.PageTransformer {
    private final float rotation;
    private final float scale;
    private final float spacing;
    private final float alpha;

    public CoverTransformer(float rotation, float scale, float spacing, float alpha) {
        this.rotation = rotation;
        this.scale = scale;
        this.spacing = spacing;
        this.alpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.abs(position);
        if (rotation != 0) {
            page.setRotationY(-rotation * position);
        }
        if (scale != 0) {
            float factor = Math.max(0f, 1f - scale * distance);
            page.setScaleX(factor);
            page.setScaleY(factor);
        }
        if (spacing != 0) {
            page.setTranslationX(spacing * position);
        }
        if (alpha != 0) {
            page.setAlpha(Math.max(0f, 1f - alpha * distance));
        }
    }
}
