/*
 * Builds the entry animation for one gift banner: a person row and a gift image each animated from
 * minus the layout's width to 0, plus two delayed animators on the whole layout, joined into one
 * AnimatorSet that the caller starts. Listeners make the layout visible and set animating when the
 * person animation starts, hide the layout when the translation ends, and clear animating and
 * reset repeatCount when the set ends. setModel fills nickname, signature, count and the gift
 * image, loaded through Glide.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.util.AnimatorUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GiftFrameLayout extends FrameLayout {

    RelativeLayout personLayout;

    ImageView giftImage;

    TextView nicknameView;
    TextView signView;

    /**
     * True from the start of the person animation until the whole set ends; read through
     * isAnimating.
     */
    private boolean animating = false;
    int repeatCount = 1;
    /**
     * Holds the count from the last model whose count was non-zero.
     */
    int giftCount = 0;


    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        initViews();
    }

    private LayoutInflater inflater;

    private void initViews() {

        // Inflated without attaching and then added, so its layout params come from this frame.
        View animationView = inflater.inflate(R.layout.live_gift_animation, this, false);
        personLayout = (RelativeLayout) animationView.findViewById(R.id.animation_person_rl);
        giftImage = (ImageView) animationView.findViewById(R.id.animation_gift);
        nicknameView = (TextView) animationView.findViewById(R.id.gift_usernickname_tv);
        signView = (TextView) animationView.findViewById(R.id.gift_usersign_tv);
        addView(animationView);
    }

    /**
     * 进场动画
     */
    public AnimatorSet playEnterAnimation(int delayTime) {

        // The gift image stays hidden until its own animator starts, so it does not show ahead of
        // its animation.
        hideGiftImage();

        // getWidth() is read when the set is built, so a layout that has not been measured yet
        // passes 0 as the start value.
        ObjectAnimator personAnimator = AnimatorUtil.createSlideAnimator(personLayout, -getWidth(), 0, 400, new OvershootInterpolator());
        personAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Visibility is restored here because the translation listener of an earlier run
                // leaves the layout INVISIBLE.
                GiftFrameLayout.this.setVisibility(View.VISIBLE);
                GiftFrameLayout.this.setAlpha(1f);
                animating = true;

            }
        });

        ObjectAnimator animator = AnimatorUtil.createSlideAnimator(giftImage, -getWidth(), 0, 400, new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                giftImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        ObjectAnimator translation = AnimatorUtil.createDelayedAnimator(GiftFrameLayout.this, 0, -100, 300, 400);
        translation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GiftFrameLayout.this.setVisibility(View.INVISIBLE);
            }
        });

        ObjectAnimator dy0 = AnimatorUtil.createDelayedAnimator(GiftFrameLayout.this, 100, 0, 20, 0);

        AnimatorSet aniSet = AnimatorUtil.combineAnimators(personAnimator, animator, translation, dy0);
        aniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                repeatCount = 1;
                animating = false;

            }
        });
        // Nothing is started here; the caller must call start on the returned set.
        return aniSet;
    }

    public void hideGiftImage() {
        giftImage.setVisibility(View.INVISIBLE);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setModel(GiftSendModel model) {

        // A count of 0 leaves giftCount as it was; an empty nickname or signature below likewise
        // leaves the previous text shown.
        if (model.getGiftCount() != 0) {
            giftCount = model.getGiftCount();
        }

        if (!TextUtils.isEmpty(model.getNickname())) {
            nicknameView.setText(model.getNickname());
        }

        if (!TextUtils.isEmpty(model.getSig())) {
            signView.setText(model.getSig());
        }
        // The placeholder shows while the image loads, and DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        com.bumptech.glide.Glide.with(getContext())
                .load(model.getGiftRes())
                .crossFade()
                .placeholder(R.drawable.icon_live_gift_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(giftImage);
    }
}
