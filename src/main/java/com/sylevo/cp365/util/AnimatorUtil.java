package com.sylevo.cp365.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * The pieces of the gift banner animation.
 */
public class AnimatorUtil {

    /**
     * Slides the view horizontally from one offset to another.
     */
    public static ObjectAnimator createSlideAnimator(View target, float from, float to, int duration,
                                                     TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * After the delay, moves the view vertically from one offset to another while fading it out.
     */
    public static ObjectAnimator createDelayedAnimator(View target, float from, float to, int duration, int startDelay) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", from, to);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Plays the animators one after another, in the order given, and starts the set.
     */
    public static AnimatorSet combineAnimators(ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
        return set;
    }
}
