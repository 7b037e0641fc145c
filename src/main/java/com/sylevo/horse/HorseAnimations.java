/*
 * Static helpers for the horse-race screens: a piecewise-linear interpolator for horse runs,
 * entry, swap and slide effects built from property animators, and helpers that start, stop or
 * reset lists of horse images and animators. staggerEnter and swapViews start their work
 * themselves, while slideBoth, translateX and translateY return animators the caller must start.
 * The list helpers loop over whatever list they get, so an empty list does nothing.
 */
package com.sylevo.horse;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.v1.guess.R;

import java.util.List;

public class HorseAnimations {

    /**
     * Maps progress through three linear pieces joined at 0.3 and 0.6; the pieces meet, so the
     * value never jumps. Any direction other than -1 starts slowly (0.15 at 0.3, 0.33 at 0.6),
     * while -1 starts faster (0.24 at 0.3, 0.42 at 0.6). Both curves return 0.65 at input 1, so
     * the animated value stops 65% of the way to its target.
     */
    public static class RaceInterpolator implements Interpolator {

        private int direction = -1;

        public RaceInterpolator(int direction) {
            this.direction = direction;
        }

        @Override
        public float getInterpolation(float input) {

            if (direction != -1) {

                if (input <= 0.3f) {
                    return (float) (input * 0.5);
                } else if (input > 0.3f && input <= 0.6) {
                    return (float) (input * 0.6 - 0.03);
                } else if (input > 0.6f && input <= 1.0f) { // 快要到终点时的冲刺阶段
                    return (float) (input * 0.80f - 0.15);
                }

            } else {
                if (input <= 0.3f) {
                    return input * 0.8f;
                } else if (input > 0.3f && input <= 0.6f) {
                    return (float) (input * 0.6 + 0.06);
                } else if (input > 0.6f && input <= 1.0f) { // 快要到终点时的冲刺阶段
                    return (float) (input * 0.575 + 0.075);
                }
            }

            // Only inputs above 1 or NaN reach here; negative inputs fall into the first branch
            // and come back negative.
            return 0f;
        }
    }

    /**
     * Starts and returns the set: the view slides in from 200 px right and 10 px up while fading
     * in, over 500 ms. idx is 1-based here, so idx 1 starts at once and idx 3 waits (3-1)*200 =
     * 400 ms.
     */
    public static AnimatorSet staggerEnter(View view, int idx) {

        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", new float[] { 200, 0 });

        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", new float[] { -10, 0 });

        ObjectAnimator animA = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f });

        AnimatorSet set = new AnimatorSet();

        set.playTogether(animX, animY, animA);

        set.setStartDelay((idx - 1) * 200);

        set.setDuration(500);

        set.start();

        return set;
    }

    /**
     * Runs in two stages: v1 slides from 700 px back to 0 with acceleration, and only when that
     * ends do v1 hide, v2 show and the returned set start, zooming v2 from half size to full and
     * then sliding it to -700. The set comes back unstarted; starting it yourself would run the
     * second stage early.
     */
    public static AnimatorSet swapViews(final View v1, final View v2) {

        final ObjectAnimator animGone = ObjectAnimator.ofFloat(v1, "translationX", new float[] { 700, 0 });

        animGone.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator animVisible = ObjectAnimator.ofFloat(v2, "translationX", new float[] { 0, -700 });

        animVisible.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator animZoomX = ObjectAnimator.ofFloat(v2, "scaleX", new float[] { 0.5f, 1f });

        final ObjectAnimator animZoomY = ObjectAnimator.ofFloat(v2, "scaleY", new float[] { 0.5f, 1f });

        final AnimatorSet set = new AnimatorSet();

        set.play(animZoomX).with(animZoomY).before(animVisible);

        animGone.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {

                super.onAnimationEnd(anim);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);

                set.start();
            }
        });

        animGone.start();
        return set;
    }

    /**
     * A single value is the end point, so both views move from their current translationY to
     * startValue over 1000 ms; the set is returned unstarted.
     */
    public static AnimatorSet slideBoth(View view1, View view2, float startValue) {

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view1, "translationY", new float[] { startValue });

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view2, "translationY", new float[] { startValue });

        anim1.setDuration(1000);

        anim2.setDuration(1000);

        final AnimatorSet set = new AnimatorSet();

        set.playTogether(anim1, anim2);

        return set;
    }

    /**
     * Unstarted animator to translationX = startValue from the current value; the one value is the
     * end, not the start.
     */
    public static ObjectAnimator translateX(Object target, float startValue) {
        return ObjectAnimator.ofFloat(target, "translationX", new float[] { startValue });
    }

    /**
     * Unstarted animator that runs translationY from startValue to endValue.
     */
    public static ObjectAnimator translateY(Object target, float startValue, float endValue) {
        return ObjectAnimator.ofFloat(target, "translationY", new float[] { startValue, endValue });
    }

    /**
     * Both view animations run at once; fill-after keeps each view at its end state instead of
     * snapping back.
     */
    public static void slideViews(Context context, View firstView, View nextView) {

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);

        anim.setFillAfter(true);

        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);

        outAnim.setFillAfter(true);

        firstView.startAnimation(outAnim);

        nextView.startAnimation(anim);

    }

    /**
     * Starts one animator per horse back to translationX 0 from wherever it is.
     */
    public static void startTranslateX(List<ImageView> horseTrainers) {
        for (ImageView horse : horseTrainers) {

            translateX(horse, 0f).start();

        }
    }

    /**
     * Stops the frame animations, then clears view animations; translationX left by property
     * animators stays, and stopAnimators is what cancels those.
     */
    public static void resetHorses(List<ImageView> horseTrainers) {
        stopBackgrounds(horseTrainers);

        for (ImageView horse : horseTrainers) {

            horse.clearAnimation();

        }
    }

    /**
     * Cancel leaves each animated property at its current value.
     */
    public static void stopAnimators(List<ObjectAnimator> raceAnimators) {

        for (ObjectAnimator anim : raceAnimators) {

            anim.cancel();

        }

    }

    /**
     * Every background must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public static void stopBackgrounds(List<ImageView> horseTrainers) {

        for (ImageView imageView : horseTrainers) {

            ((AnimationDrawable) imageView.getBackground()).stop();

        }

    }

}
