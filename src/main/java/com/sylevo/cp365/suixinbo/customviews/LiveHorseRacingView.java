/*
 * Draws and animates a five-lane horse race on a view of fixed size. reset() puts the view in
 * state 1, which paints the still track and lane images. startRace() parses a comma-separated
 * finishing order, switches to state 2 and runs one ValueAnimator per horse plus a background
 * scroll in an AnimatorSet, while a delayed Rx timer slides in the winner box. The animators only
 * write positions and offsets into shared fields; onDraw reads them and steps the leg frames. When
 * the slowest horse ends, RaceEndListener posts the result on EventBus and clears running so
 * another race can start; stopRace cancels everything early.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.v1.guess.R;
import com.sylevo.cp365.model.TitledList;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveHorseRacingView extends View {


    /**
     * Selects what onDraw paints: 1 draws the idle track with its lane images, 2 draws the running
     * race, and any other value draws nothing beyond the base View.
     */
    public byte raceState = 1;

    Paint       paint;
    Bitmap      backgroundBitmap;   //跑道背景
    Bitmap      laneOneBitmap;      //道路左侧图片
    Bitmap      laneTwoBitmap;
    Bitmap      laneThreeBitmap;
    Bitmap      laneFourBitmap;
    Bitmap      laneFiveBitmap;
    Bitmap      arrowBitmap;        //专属小箭头
    int         screenWidth;        //屏幕宽度
    Bitmap      resultBitmap;       //赛跑结果文字
    Bitmap      winnerBgBitmap;//冠军背景框
    /**
     * Horse numbers in finishing order, filled by startRace from the comma-separated results;
     * index 0 is the winner, and the index also picks that horse's path and duration.
     */
    ArrayList<String> resultList = new ArrayList<>();

    /**
     * Height of one lane in pixels; lane n (counted from 0) starts at topMargin + 2 + n *
     * laneHeight, and the arrow and winner box use the same offsets.
     */
    int          laneHeight;            //道路高度

    //跑马的踢腿状态,0,1,2
    int          stepOne       = 0;
    int          stepTwo       = 0;
    int          stepThree     = 0;
    int          stepFour      = 0;
    int          stepFive      = 0;
    /**
     * Each list holds the three leg frames decoded in loadBitmaps; onDraw indexes them with step %
     * 3, so each list needs at least three entries.
     */
    ArrayList<Bitmap>
            horseOneFrames;   //跑马的三帧动画Bitmap
    ArrayList<Bitmap> horseTwoFrames;
    ArrayList<Bitmap> horseThreeFrames;
    ArrayList<Bitmap> horseFourFrames;
    ArrayList<Bitmap> horseFiveFrames;
    /**
     * Five path animators, rebuilt for each race; entry i belongs to the horse finishing in place
     * i+1, not to horse number i+1.
     */
    List<ValueAnimator>   animators    = new ArrayList<>();   //动画集合
    ValueAnimator         backgroundAnimator;
    AnimatorSet           animatorSet;
    /**
     * Handle for the 7.5 s timer that starts the winner-box slide; stopRace disposes it so the box
     * does not slide in after a cancelled race.
     */
    Disposable            winnerDelayDisposable;
    List<String>          bettedHorses = new ArrayList<>();   //投注的赛马
    Random                random;

    /**
     * Guards startRace against overlapping races; RaceEndListener, stopRace and reset set it back
     * to false.
     */
    boolean running;   //是否在跑动
    /**
     * Time of the last leg-frame advance; onDraw compares the clock against it so the frames step
     * at most once every 100 ms.
     */
    long    startTime;   //马匹步伐开始时间
    String  rawResults;
    //跑道背景图片的宽度
    int     backgroundWidth;
    /**
     * Left edge of the winner box; onDraw shows the box only while this is above 0, so -1 hides
     * it.
     */
    int winnerLeft = -1;
    /**
     * Set by startRace to the winner's lane top plus labelOffset.
     */
    int winnerTop  = -1;
    /**
     * Vertical offset of the first lane from the view top; lane images, horses, arrows and the
     * winner box all add this plus 2 px.
     */
    int       topMargin     = ViewUtils.dpToPx(55);
    /**
     * Extra drop below a lane's top, used for the bet arrow and the winner box.
     */
    int       labelOffset   = ViewUtils.dpToPx(35);
    /**
     * Current x of each horse's left edge, written by that horse's path animator (0 up to
     * screenWidth) and read in onDraw.
     */
    int       positionOne   = 0;
    int       positionTwo   = 0;
    int       positionThree = 0;
    int       positionFour  = 0;
    int       positionFive  = 0;
    /**
     * Moves from 0 down to getMeasuredWidth() - backgroundWidth, which is negative when the
     * background is wider than the view, so the image scrolls left.
     */
    int       backgroundOffset = 0;//背景图片起始的x坐标

    public LiveHorseRacingView(Context context) {
        this(context,null);
    }

    public LiveHorseRacingView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Every constructor ends here, so all bitmaps are decoded once per view, before reset or
     * startRace can be called.
     */
    public LiveHorseRacingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    //加载bitmap
    private void loadBitmaps() {
        // Lane images, arrow and winner frame decode with default options, while the horse frames
        // use opt with RGB_565, which stores 2 bytes per pixel instead of 4 for ARGB_8888.
        BitmapFactory.Options opt;

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_horsemybet_arrow);
        winnerBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_winnerbg);
        random = new Random();

        laneOneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingone);
        laneTwoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingtwo);
        laneThreeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingthree);
        laneFourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingfour);
        laneFiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingfive);
        // Integer division of the pixel value of 175dp across five lanes truncates, e.g. 526 px /
        // 5 = 105 px per lane.
        laneHeight = ViewUtils.dpToPx(175) / 5;

        opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;//把透明度去掉
        horseOneFrames = new ArrayList<>();

        horseOneFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorseone_stepone, opt));
        horseOneFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorseone_steptwo, opt));
        horseOneFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorseone_stepthree, opt));


        // Read once here; the horse paths end at this width, so a later change in screen width is
        // not picked up by the view.
        screenWidth = ViewUtils.getScreenWidth();

        horseTwoFrames = new ArrayList<>();
        horseTwoFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetwo_stepone, opt));
        horseTwoFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetwo_steptwo, opt));
        horseTwoFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetwo_stepthree, opt));

        horseThreeFrames = new ArrayList<>();
        horseThreeFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsethree_stepone, opt));
        horseThreeFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsethree_steptwo, opt));
        horseThreeFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsethree_stepthree, opt));


        horseFourFrames = new ArrayList<>();
        horseFourFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfour_stepone, opt));
        horseFourFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfour_steptwo, opt));
        horseFourFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfour_stepthree, opt));

        horseFiveFrames = new ArrayList<>();
        horseFiveFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfive_stepone, opt));
        horseFiveFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfive_steptwo, opt));
        horseFiveFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.racinghorsetfive_stepthree, opt));
    }

    //恢复默认状态，并显示跑道
    public void reset() {

        // Going back to state 1 makes onDraw show the still track; the animators and the winner
        // timer are left alone, since only stopRace cancels them.
        raceState = 1;
        running = false;
        // The background is decoded lazily, here or in startRace, and kept for later races.
        if (backgroundBitmap == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;//把透明度去掉
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingbg, opt);
        }
        invalidate();//刷新界面
    }




    //开始赛跑的animator
    public void startRace(String results, ArrayList<String> bettedHorses1) {
        // A second call while a race runs returns at once without touching any state.
        if(running){
            return;
        }
        running = true;
        winnerLeft = -1;
        // The caller's list is kept by reference and read on every frame to decide which horses
        // get the arrow.
        this.bettedHorses = bettedHorses1;
        animators.clear();
        startTime = System.currentTimeMillis();
        positionOne = 0;
        positionTwo = 0;
        positionThree = 0;
        positionFour = 0;
        positionFive = 0;
        backgroundOffset = 0;

        // Random starting leg frames, so the five horses do not gallop in step.
        stepOne = random.nextInt(3);
        stepTwo = random.nextInt(3);
        stepThree = random.nextInt(3);
        stepFour = random.nextInt(3);
        stepFive = random.nextInt(3);

        rawResults = results;
        resultList.clear();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;//把透明度去掉

        // split yields at least one element even for an empty string, so resultList is never empty
        // and lastItem below exists; e.g. "3,1,5,2,4" makes horse 3 the winner and horse 4 last.
        Collections.addAll(resultList, results.split(","));
        if(resultList.size()>0) {
            // The winner box lines up with the winner's lane; a first entry other than "1" to "5"
            // leaves winnerTop and resultBitmap as they were.
            switch (resultList.get(0)) {          //第一名是冠军

                case "1":
                    winnerTop = topMargin + 2 + labelOffset;
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_result_one, options);
                    break;
                case "2":
                    winnerTop = topMargin + 2 + laneHeight + labelOffset;
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_result_two, options);

                    break;
                case "3":
                    winnerTop = topMargin + 2 + laneHeight * 2 + labelOffset;
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_result_three, options);

                    break;
                case "4":
                    winnerTop = topMargin + 2 + laneHeight * 3 + labelOffset;
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_result_four, options);

                    break;
                case "5":
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_result_five, options);
                    winnerTop = topMargin + 2 + laneHeight * 4 + labelOffset;
                    break;
            }
        }
        // From here onDraw paints the race frame instead of the idle track.
        raceState = 2;

        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_racingbg, options);
        }
        backgroundWidth = backgroundBitmap.getWidth();
        // The last finisher has the longest duration, so its animator calls invalidate for the
        // whole race and carries the end listener.
        final String lastItem = resultList.get(resultList.size() - 1);

        // Each path is a list of five keyframes spaced evenly in time, and dips such as
        // screenWidth/3 then screenWidth/4 make a horse fall back mid-race; for screenWidth 1080
        // the first path is 0, 360, 270, 617, 1080.
        animators.add(ValueAnimator.ofInt(0, screenWidth / 3, screenWidth / 4, screenWidth * 4 / 7, screenWidth));
        animators.add(ValueAnimator.ofInt(0, screenWidth / 3, screenWidth / 2, screenWidth / 2, screenWidth));
        animators.add(ValueAnimator.ofInt(0, screenWidth / 3, screenWidth / 4, screenWidth * 2 / 3, screenWidth));
        animators.add(ValueAnimator.ofInt(0, screenWidth / 4, screenWidth / 3, screenWidth / 2, screenWidth));
        animators.add(ValueAnimator.ofInt(0, screenWidth / 2, screenWidth / 3, screenWidth * 3 / 5, screenWidth));

        ValueAnimator oneAnimator = animators.get(0);
        ValueAnimator twoAnimator = animators.get(1);
        ValueAnimator threeAnimator = animators.get(2);
        ValueAnimator fourAnimator = animators.get(3);
        ValueAnimator fiveAnimator = animators.get(4);
        // The end value uses the measured width at the moment startRace is called.
        backgroundAnimator = ValueAnimator.ofInt(0, getMeasuredWidth() - backgroundWidth);

        // No invalidate here; the new offset appears on the next redraw that the last horse's
        // animator requests.
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //背景向左滚动，直到右边缘与控件右边缘对齐
                if (backgroundOffset > getMeasuredWidth() - backgroundWidth) {
                    // The outer check stops updates once the edge is reached and the inner clamp
                    // stops overshoot; e.g. a 1080 px view and a 3000 px background give a floor
                    // of -1920.
                    backgroundOffset = (int) animation.getAnimatedValue();
                    if(backgroundOffset < getMeasuredWidth() - backgroundWidth){
                        backgroundOffset = getMeasuredWidth() - backgroundWidth;
                    }
                }
            }
        });
        backgroundAnimator.setDuration(7000);
        backgroundAnimator.setInterpolator(new LinearInterpolator());//匀速
        // After 7.5 s, just past the 7 s background scroll, the winner box slides on the main
        // thread from the right edge to 15dp left of centre over one second; its new positions
        // appear with the horse animator's redraws.
        winnerDelayDisposable = Observable.just("0").delay(7500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        //冠军框从右侧滑入到中间
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(getMeasuredWidth(), getMeasuredWidth() / 2 - ViewUtils.dpToPx(15));
                        valueAnimator.setDuration(1000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                winnerLeft = (int) animation.getAnimatedValue();
                            }
                        });
                        valueAnimator.start();

                    }
                });

        // Index i is the finishing place: the horse named at i takes path animators.get(i) and a
        // duration of 9000 + i * 1000 ms, so the winner ends at 9 s and fifth place at 13 s.
        for (int i = 0; i < resultList.size(); i++) {

            switch (resultList.get(i)) {

                case "1":
                    // Reassigning the local makes it refer to the animator chosen by place, which
                    // is what the end-listener switch and playTogether below use.
                    oneAnimator = animators.get(i);
                    oneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            positionOne = (int) animation.getAnimatedValue();
                            // Only the last finisher's listener invalidates, so there is one
                            // redraw request per frame, and that draw also picks up the other
                            // horses' positions.
                            if(lastItem.equals("1")){
                                invalidate();
                            }
                        }
                    });
                    oneAnimator.setDuration(9000 + i * 1000);
                    break;
                case "2":
                    twoAnimator = animators.get(i);
                    twoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            positionTwo = (int) animation.getAnimatedValue();
                            if(lastItem.equals("2")){
                                invalidate();
                            }
                        }
                    });
                    twoAnimator.setDuration(9000 + i * 1000);

                    break;
                case "3":
                    threeAnimator = animators.get(i);
                    threeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            positionThree = (int) animation.getAnimatedValue();
                            if(lastItem.equals("3")){
                                invalidate();
                            }
                        }
                    });
                    threeAnimator.setDuration(9000 + i * 1000);

                    break;
                case "4":
                    fourAnimator = animators.get(i);
                    fourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            positionFour = (int) animation.getAnimatedValue();
                            if(lastItem.equals("4")){
                                invalidate();
                            }
                        }
                    });
                    fourAnimator.setDuration(9000 + i * 1000);
                    break;
                case "5":
                    fiveAnimator = animators.get(i);
                    fiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            positionFive = (int) animation.getAnimatedValue();
                            if(lastItem.equals("5")){
                                invalidate();
                            }
                        }
                    });
                    fiveAnimator.setDuration(9000 + i * 1000);

                    break;
            }
        }

        //为最后进行的动画添加结束侦听
        switch (lastItem) {

            case "1":
                // The end listener goes on the longest-running animator, so it fires only after
                // every horse has crossed.
                oneAnimator.addListener(new RaceEndListener());
                break;
            case "2":
                twoAnimator.addListener(new RaceEndListener());
                break;
            case "3":
                threeAnimator.addListener(new RaceEndListener());
                break;
            case "4":
                fourAnimator.addListener(new RaceEndListener());
                break;
            case "5":
                fiveAnimator.addListener(new RaceEndListener());
            break;
        }

        // All five horse animators and the background start together; the winner timer runs
        // separately on Rx.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(oneAnimator, twoAnimator, threeAnimator, fourAnimator, fiveAnimator, backgroundAnimator);
        animatorSet.start();
    }

    //停止赛跑
    public void stopRace() {
        // Listeners are removed before cancel, so RaceEndListener does not fire. The background
        // animator and the winner-box timer are not in this list and are cancelled separately.
        // raceState stays 2.
        if (animators != null) {
            for (Animator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        if (winnerDelayDisposable != null) {
            winnerDelayDisposable.dispose();
        }
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        running = false;
    }

    /**
     * Lazily creates one shared anti-aliased Paint, used for every drawBitmap call in onDraw.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (raceState) {
            case 1:
                canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                canvas.save();
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    canvas.drawBitmap(backgroundBitmap, 0, 0, getPaint());
                }
                canvas.drawBitmap(laneOneBitmap, 0, topMargin + 2, getPaint());
                canvas.drawBitmap(laneTwoBitmap, 0, topMargin + laneHeight + 2, getPaint());
                canvas.drawBitmap(laneThreeBitmap, 0, topMargin + laneHeight * 2 + 2, getPaint());
                canvas.drawBitmap(laneFourBitmap, 0, topMargin + laneHeight * 3 + 2, getPaint());
                canvas.drawBitmap(laneFiveBitmap, 0, topMargin + laneHeight * 4 + 2, getPaint());
                canvas.restore();
                break;
            case 2:
                // Frames advance at most once per 100 ms of wall time and only when a draw
                // happens, so leg speed follows the redraw rate rather than horse speed.
                if (System.currentTimeMillis() - startTime > 100) {   //刷新图象

                    startTime = System.currentTimeMillis();

                    stepOne++;
                    stepTwo++;
                    stepThree++;
                    stepFour++;
                    stepFive++;
                }
                canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                canvas.save();
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    canvas.drawBitmap(backgroundBitmap, backgroundOffset, 0, getPaint());
                }
                // step % 3 cycles through the three leg frames of this horse at its current x.
                canvas.drawBitmap(horseOneFrames.get(stepOne % 3), positionOne, topMargin + 2, getPaint());
                //判断当期投注是否投注此马
                if (bettedHorses.contains("1")) {
                    // The arrow sits 75dp right of the horse's left edge and labelOffset below the
                    // lane top, so it moves with the horse.
                    canvas.drawBitmap(arrowBitmap, positionOne + ViewUtils.dpToPx(75), topMargin + 2 + labelOffset, getPaint());
                }
                canvas.drawBitmap(horseTwoFrames.get(stepTwo % 3), positionTwo, topMargin + laneHeight + 2, getPaint());
                if (bettedHorses.contains("2")) {
                    canvas.drawBitmap(arrowBitmap, positionTwo + ViewUtils.dpToPx(75), topMargin + 2 + laneHeight + labelOffset, getPaint());
                }
                canvas.drawBitmap(horseThreeFrames.get(stepThree % 3), positionThree, topMargin + laneHeight * 2 + 2, getPaint());
                if (bettedHorses.contains("3")) {
                    canvas.drawBitmap(arrowBitmap, positionThree + ViewUtils.dpToPx(75), topMargin + 2 + laneHeight * 2 + labelOffset, getPaint());
                }
                canvas.drawBitmap(horseFourFrames.get(stepFour % 3), positionFour, topMargin + laneHeight * 3 + 2, getPaint());
                if (bettedHorses.contains("4")) {
                    canvas.drawBitmap(arrowBitmap, positionFour + ViewUtils.dpToPx(75), topMargin + 2 + laneHeight * 3 + labelOffset, getPaint());
                }
                canvas.drawBitmap(horseFiveFrames.get(stepFive % 3), positionFive, topMargin + laneHeight * 4 + 2, getPaint());
                if (bettedHorses.contains("5")) {
                    canvas.drawBitmap(arrowBitmap, positionFive + ViewUtils.dpToPx(75), topMargin + 2 + laneHeight * 4 + labelOffset, getPaint());
                }

                // winnerLeft stays -1 until the delayed slide-in starts and goes back to -1 when
                // the race ends, so the box shows only near the end of the race.
                if (winnerLeft > 0 && resultBitmap != null) {
                    Log.d("LiveHorseRacing", "winnerLeft = " + winnerLeft + " winnerTop = " + winnerTop);
                    canvas.drawBitmap(winnerBgBitmap, winnerLeft, winnerTop, getPaint());
                    // The result text is drawn 5dp in from the frame's left edge, at the same top.
                    canvas.drawBitmap(resultBitmap, winnerLeft + ViewUtils.dpToPx(5), winnerTop, getPaint());
                }

                canvas.restore();
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's measure specs are ignored: width is the screen width and height a fixed
        // 315dp, which holds topMargin (55dp) plus five lanes totalling 175dp.
        setMeasuredDimension(ViewUtils.getScreenWidth(), ViewUtils.dpToPx(315));
    }





    /**
     * Attached only to the last finisher's animator, so it runs once per race that ends without
     * stopRace.
     */
    private class RaceEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(resultList.size()>0) {
                // Posts the winner's number with the full finishing order to any EventBus
                // subscriber.
                EventBus.getDefault().post(new TitledList(resultList.get(0), resultList));
            }
            // Hides the winner box at the next redraw and clears running so the next startRace can
            // go ahead; raceState stays 2, so the race frame stays until reset.
            winnerLeft = -1;
            running = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
