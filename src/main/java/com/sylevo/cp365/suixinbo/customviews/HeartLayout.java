/*
 * Each addHeart call draws an oval in one of five colours with a 2dp white border, in a 28dp view
 * placed at the bottom centre. It animates the view up, sideways and to transparent over two
 * seconds together, then removes it. Any number of hearts can be in flight at once, each with its
 * own view and animator.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Area over the live picture in which each like floats a heart up from the bottom until it fades.
 */
public class HeartLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFC6449, 0xFFFFD15F, 0xFF82D5A7, 0xFF5FB0FF, 0xFFFF7EB9};
    private static final long DURATION = 2000;

    private final Random random = new Random();

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        shape.setStroke(dp(2), Color.WHITE);
        heart.setImageDrawable(shape);
        int size = dp(28);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // The rise is negative because it goes up. It is the height above the heart's start, but
        // at least four heart sizes: with height 600px and size 84px it is -516, and in a layout
        // of height 0 it is -336.
        float rise = -Math.max(getHeight() - size, size * 4);
        // The sideways drift is between -1.5 and 1.5 heart sizes, e.g. within ±126px for an 84px
        // heart.
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 2dp at density 2.75 is 5.5 + 0.5, which gives 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
