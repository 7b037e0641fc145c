/*
 * Plays a scripted eleven-horse race as a series of animations. onCreate builds the views and one
 * translationX animator per horse, choosing duration and speed curve by whether the horse's number
 * is in a fixed winner list, then posts message 1 after 500 ms. The handler drives the sequence:
 * message 1 slides the race layout in and sends 5, message 5 plays the ready/go chain and sends 2,
 * and message 2 starts the horses. A timer posts message 3 every 100 ms to move the green line and
 * scroll after the leading horse, and end listeners added in onStart count finished horses to show
 * the ranking dialog.
 */
package com.sylevo.horse;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.v1.guess.R;
import com.valrovo.corelib.util.LogUtils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 参赛的马赛中的马实现效果
 */
public class MatchActivity extends Activity implements View.OnClickListener {
    
    ImageView greenLine;
    FrameLayout raceLayout;
    FrameLayout readyGoLayout1;
    FrameLayout readyGoLayout2;
    HorizontalScrollView horseScroll;
    
    /**
     * Leading horse's translationX plus the 10 px step, kept between ticks of message 3.
     */
    float currentX = 0;
    
    /**
     * Horse views in number order; horseImages holds each at index number - 1.
     */
    private ImageView horse1, horse2, horse3, horse4, horse5, horse6, horse7, horse8, horse9, horse10, horse11;
    
    private LinearLayout finishLayout1, finishLayout2, finishLayout3, finishLayout4, finishLayout5, finishLayout6,
            finishLayout7, finishLayout8, finishLayout9, finishLayout10, finishLayout11;
    
    /**
     * Durations given to the winning horses only, in horse order.
     */
    private ArrayList<Integer> randomDelays;
    
    LinearLayout rankFirst, rankSecond, rankThird, rankFourth, rankFifth;
    
    private TextView rankText1, rankText2, rankText3, rankText4, rankText5;
    
    private Dialog rankDialog;
    
    private ArrayList<LinearLayout> finishLayouts;
    
    ArrayList<ImageView> horseImages;
    
    /**
     * Background frame animations, at the same indices as horseImages.
     */
    private ArrayList<AnimationDrawable> horseAnimations;
    
    /**
     * One translationX animator per horse, same indices as horseImages; message 3 reads the first
     * 11.
     */
    private ArrayList<ValueAnimator> horseAnimators;
    
    /**
     * Animated x values sampled by message 3; the green line follows their maximum.
     */
    ArrayList<Float> horsePositions;
    
    /**
     * Horse numbers, 1-based and stored as strings, that get the winner duration and curve.
     */
    ArrayList<String> winnerIds;
    
    /**
     * Counts horses whose animator has ended; the eleventh end triggers the ranking dialog.
     */
    byte finishCount;
    
    /**
     * Created with the activity, so it runs on that thread and message 3, posted from the timer
     * thread, does its view work there.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            
            super.handleMessage(msg);
            
            if (msg.what == 1) {// first, display the background
                
                // Made visible first, then slid from 1800 px above into place.
                raceLayout.setVisibility(View.VISIBLE);
                
                ObjectAnimator anim = HorseAnimations.translateY(raceLayout, -1800f, 0f);
                
                anim.start();
                
                anim.addListener(new AnimatorListenerAdapter() {
                    
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        
                        super.onAnimationEnd(anim);
                        
                        // The ready/go sequence starts only once the race layout is in place.
                        handler.sendEmptyMessage(5);
                        
                    }
                });
            } else if (msg.what == 2) {// 赛马动画开始
                
                // Frame animations start with the movement so the horses gallop while they run.
                startHorseAnimations();
                
                for (int i = 0; i < horseImages.size(); i++) {
                    
                    horseAnimators.get(i).start();
                    
                }
                
            } else if (msg.what == 3) {// move the green line along with the leading horse
                
                // Reads exactly 11 animators, so horseAnimators must hold at least 11 entries or
                // get throws IndexOutOfBoundsException.
                for (int i = 0; i < 11; i++) {
                    
                    horsePositions.add(((Float) horseAnimators.get(i).getAnimatedValue()).floatValue());
                    
                }
                
                currentX = maxValue(horsePositions);
                
                Log.i("DEBUG", "curX=" + currentX);
                
                // Until the leading horse has moved at least 1 px the tick does nothing.
                if (currentX < 1) {
                    
                    return;
                    
                } else {
                    
                    // Example: leader at 500 gives a line animation from 500 to 510 over 100 ms,
                    // the timer period, so one tick's move ends as the next starts; fill-after
                    // keeps the line at 510.
                    nextX = currentX + 10f;
                    
                    TranslateAnimation anim = new TranslateAnimation(currentX, nextX, 0, 0);
                    
                    anim.setFillAfter(true);
                    
                    anim.setDuration(100);
                    
                    greenLine.startAnimation(anim);
                    
                    currentX = nextX;
                    
                    // The scroll advances 40 px per tick however far the horses moved.
                    horseScroll.scrollBy(40, 0);
                    
                    // Once the leader passes 1070 px (1070 + 10 > 1080) the timer stops, so the
                    // line and scroll stop following; messages already queued still run.
                    if (currentX > 1080f) {
                        
                        if (moveTimer != null) {
                            
                            moveTimer.cancel();
                            
                            moveTimer = null;
                            
                        }
                        
                    }
                    
                }
                
            } else if (msg.what == 4) {
            } else if (msg.what == 5) {// show readygo animation
                
                // Chain: layout 1 slides out right to left, then layout 2 appears and scales, then
                // slides left to right, and only after that are both hidden and the race started
                // with message 2.
                readyGoLayout1.setVisibility(View.VISIBLE);
                
                final Animation readyLeftOutAnim =
                        AnimationUtils.loadAnimation(MatchActivity.this, R.anim.translate_righttoleft);
                
                final Animation goRightInAnim =
                        AnimationUtils.loadAnimation(MatchActivity.this, R.anim.translate_lefttoright);
                
                final Animation scale = AnimationUtils.loadAnimation(MatchActivity.this, R.anim.scale);
                
                readyGoLayout1.startAnimation(readyLeftOutAnim);
                
                readyLeftOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        
                        readyGoLayout2.setVisibility(View.VISIBLE);
                        
                        readyGoLayout1.setVisibility(View.GONE);
                        
                        readyGoLayout2.startAnimation(scale);
                        
                    }
                });
                
                scale.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        
                        readyGoLayout1.setVisibility(View.GONE);
                        
                        readyGoLayout2.startAnimation(goRightInAnim);
                        
                    }
                });
                
                goRightInAnim.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        
                        readyGoLayout1.setVisibility(View.GONE);
                        
                        readyGoLayout2.setVisibility(View.GONE);
                        
                        // start horse animation
                        handler.sendEmptyMessage(2);
                    }
                });
            }
            
        }
    };
    
    Timer moveTimer;
    
    float nextX;
    
    /**
     * Hides every layout in the list; an empty list does nothing.
     */
    private void hideLayouts(ArrayList<LinearLayout> lList) {
        
        for (int i = 0; i < lList.size(); i++) {
            
            lList.get(i).setVisibility(View.GONE);
            
        }
        
    }
    
    /**
     * Linear scan starting at 0, so an empty list or all-negative values give 0; for [12.0, 48.5,
     * 30.0] it returns 48.5.
     */
    private float maxValue(ArrayList<Float> floats) {
        
        float max = 0;
        
        for (int i = 0; i < floats.size(); i++) {
            
            if (max <= floats.get(i)) {
                
                max = floats.get(i);
                
            }
            
        }
        
        return max;
        
    }
    
    /**
     * Order matters: horse views and the animator, animation and delay lists must exist before
     * setupHorses fills them, and the finish layouts are collected before being hidden.
     */
    private void initViews() {
        
        greenLine = findView(R.id.iv_greenline);
        
        raceLayout = (FrameLayout) findViewById(R.id.race);
        
        readyGoLayout1 = findView(R.id.readygo_layout1);
        
        readyGoLayout2 = findView(R.id.readygo_layout2);
        
        horseScroll = (HorizontalScrollView) findViewById(R.id.hsv);
        
        raceLayout.setOnClickListener(this);
        
        initHorseViews();
        
        initFinishLayouts();
        
        hideLayouts(finishLayouts);
        
        horseAnimations = new ArrayList<AnimationDrawable>();
        
        horseAnimators = new ArrayList<ValueAnimator>();
        
        horsePositions = new ArrayList<Float>();
        
        randomDelays = new ArrayList<Integer>();
        
        initWinners();
        
        setupHorses(winnerIds);
        
    }
    
    /**
     * Fixed winner set: horses 1, 3, 7, 9 and 11.
     */
    private void initWinners() {
        
        winnerIds = new ArrayList<String>();
        
        winnerIds.add("1");
        winnerIds.add("3");
        winnerIds.add("7");
        winnerIds.add("9");
        winnerIds.add("11");
        
    }
    
    private void initFinishLayouts() {
        
        finishLayout1 = findView(R.id.race_finish01);
        
        finishLayout2 = findView(R.id.race_finish02);
        
        finishLayout3 = findView(R.id.race_finish03);
        
        finishLayout4 = findView(R.id.race_finish04);
        
        finishLayout5 = findView(R.id.race_finish05);
        
        finishLayout6 = findView(R.id.race_finish06);
        
        finishLayout7 = findView(R.id.race_finish07);
        
        finishLayout8 = findView(R.id.race_finish08);
        
        finishLayout9 = findView(R.id.race_finish09);
        
        finishLayout10 = findView(R.id.race_finish10);
        
        finishLayout11 = findView(R.id.race_finish11);
        
        finishLayouts = new ArrayList<LinearLayout>();
        
        finishLayouts.add(finishLayout1);
        
        finishLayouts.add(finishLayout2);
        
        finishLayouts.add(finishLayout3);
        
        finishLayouts.add(finishLayout4);
        
        finishLayouts.add(finishLayout5);
        
        finishLayouts.add(finishLayout6);
        
        finishLayouts.add(finishLayout7);
        
        finishLayouts.add(finishLayout8);
        
        finishLayouts.add(finishLayout9);
        
        finishLayouts.add(finishLayout10);
        
        finishLayouts.add(finishLayout11);
        
    }
    
    /**
     * The add order here fixes each horse's index in every parallel list.
     */
    private void initHorseViews() {
        
        horse1 = findView(R.id.iv);
        
        horse2 = findView(R.id.iv2);
        
        horse3 = findView(R.id.iv3);
        
        horse4 = findView(R.id.iv4);
        
        horse5 = findView(R.id.iv5);
        
        horse6 = findView(R.id.iv6);
        
        horse7 = findView(R.id.iv7);
        
        horse8 = findView(R.id.iv8);
        
        horse9 = findView(R.id.iv9);
        
        horse10 = findView(R.id.iv10);
        
        horse11 = findView(R.id.iv11);
        
        horseImages = new ArrayList<ImageView>();
        
        horseImages.add(horse1);
        
        horseImages.add(horse2);
        
        horseImages.add(horse3);
        
        horseImages.add(horse4);
        
        horseImages.add(horse5);
        
        horseImages.add(horse6);
        
        horseImages.add(horse7);
        
        horseImages.add(horse8);
        
        horseImages.add(horse9);
        
        horseImages.add(horse10);
        
        horseImages.add(horse11);
        
    }
    
    /**
     * Type 0 gives 8000 to just under 10000 ms, e.g. random 0.5 gives (0.5*2+8)*1000 = 9000; any
     * other type gives 10000 to just under 12000 ms, e.g. 0.5 gives 11000. Since all horses start
     * together, every winner finishes before any other horse.
     */
    int randomDuration(int type) {
        
        if (type == 0) {
            
            return (int) ((Math.random() * 2 + 8) * 1000);
            
        }
        
        int min = 1000 * 10;
        
        int max = 1000 * 12;
        
        return min + (int) (Math.random() * ((max - min)));
        
    }
    
    /**
     * horseAnimations must have at least as many entries as horseImages.
     */
    void startHorseAnimations() {
        
        for (int i = 0; i < horseImages.size(); i++) {
            
            horseAnimations.get(i).start();
            
        }
        
    }
    
    /**
     * Builds and shows the ranking dialog only while the activity is not finishing and this app
     * owns the top task; the rank rows and texts are looked up into fields.
     */
    public void showRankDialog(final Context context) {
        
        if (context != null && !isFinishing() && isTopActivity()) {
            
            rankDialog = new Dialog(this, R.style.loading_dialog);
            
            View contentView = LayoutInflater.from(this).inflate(R.layout.rank_layout, null);
            
            rankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            rankDialog.setContentView(contentView);
            
            rankFirst = (LinearLayout) contentView.findViewById(R.id.rank_first);
            
            rankSecond = (LinearLayout) contentView.findViewById(R.id.rank_second);
            
            rankThird = (LinearLayout) contentView.findViewById(R.id.rank_third);
            
            rankFourth = (LinearLayout) contentView.findViewById(R.id.rank_forth);
            
            rankFifth = (LinearLayout) contentView.findViewById(R.id.rank_fifth);
            
            rankText1 = (TextView) contentView.findViewById(R.id.rank_tv1);
            
            rankText2 = (TextView) contentView.findViewById(R.id.rank_tv2);
            
            rankText3 = (TextView) contentView.findViewById(R.id.rank_tv3);
            
            rankText4 = (TextView) contentView.findViewById(R.id.rank_tv4);
            
            rankText5 = (TextView) contentView.findViewById(R.id.rank_tv5);
            
            rankDialog.getWindow().setGravity(Gravity.CENTER);
            
            rankDialog.show();
            
            // Touches outside the dialog do not cancel it.
            rankDialog.setCanceledOnTouchOutside(false);
            
        }
        
    }
    
    void setupHorses(ArrayList<String> winners) {// winners get a random duration and their own interpolator
        
        for (int index = 0; index < horseImages.size(); index++) {
            
            // A single value is the end point: each horse runs from its current translationX
            // toward 1920 px, but both curves end at 0.65, so from 0 a horse stops at 0.65 * 1920
            // = 1248 px.
            ValueAnimator imageAnimator =
                    ObjectAnimator.ofFloat(horseImages.get(index), "translationX", new float[] {1920f});
            
            // Horse numbers are 1-based, so index 0 is checked as "1".
            if (winners.contains(String.valueOf(index + 1))) {// win randomdelay
                
                int randomDuration = randomDuration(0);
                
                randomDelays.add(randomDuration);
                
                imageAnimator.setDuration(randomDuration);
                
                imageAnimator.setInterpolator(new HorseAnimations.RaceInterpolator(0));
                
            } else {
                
                imageAnimator.setDuration(randomDuration(2));
                
                imageAnimator.setInterpolator(new HorseAnimations.RaceInterpolator(-1));
                
            }
            
            horseAnimators.add(imageAnimator);
            
        }
        
        // Each background must be an AnimationDrawable, or this cast throws ClassCastException.
        for (int index = 0; index < horseImages.size(); index++) {
            
            horseAnimations.add((AnimationDrawable) horseImages.get(index).getBackground());
            
        }
        
    }
    
    /**
     * Unchecked cast: the type is inferred from the assignment, so a mismatch throws
     * ClassCastException at the caller, not here.
     */
    public <T extends View> T findView(int id) {
        
        return (T) super.findViewById(id);
        
    }
    
    /**
     * Asks for the single most recent running task and compares the package of its top activity
     * with this app's; no tasks means false.
     */
    public boolean isTopActivity() {
        
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        
        String packageName = getPackageName();
        
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        
        if (tasksInfo.size() > 0) {
            
            Logger.log("DEBUG", "top Activity = " + tasksInfo.get(0).topActivity.getPackageName());
            
            if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onClick(View v) {
        // Slides the race layout back up 1800 px, then hides it and finishes the activity.
        if (v.getId() == R.id.race) { // hide race layout and finish
            ObjectAnimator anim = HorseAnimations.translateY(raceLayout, 0f, -1800f);
            
            anim.start();
            
            anim.addListener(new AnimatorListenerAdapter() {
                
                @Override
                public void onAnimationEnd(Animator anim) {
                    
                    super.onAnimationEnd(anim);
                    
                    raceLayout.setVisibility(View.GONE);
                    
                    finish();
                    
                }
            });
        } else if (v.equals(rankDialog)) {
            rankDialog.dismiss();
            if (raceLayout.getVisibility() == View.VISIBLE) {
                raceLayout.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState); // 设置无标题
        
        // Requested before setContentView, which window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        
        setContentView(R.layout.activity_main);
        
        initViews();
        
        // The race sequence begins 500 ms after the layout is set.
        handler.sendEmptyMessageDelayed(1, 500);
        
        moveTimer = new Timer();
        
        // Starts now, first after 100 ms and then every 100 ms, independent of the race; the task
        // only posts message 3 so view changes happen on the handler's thread.
        moveTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                
                handler.sendEmptyMessage(3);
                
            }
        }, 100, 100);
        
    }
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
        // Dropping queued messages and the timer keeps ticks and pending steps from touching views
        // after destroy.
        if (handler != null) {
            
            handler.removeCallbacksAndMessages(null);
            
        }
        
        if (moveTimer != null) {
            
            moveTimer.cancel();
            
            moveTimer = null;
            
        }
        
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        
    }
    
    @Override
    protected void onStart() {
        
        super.onStart();
        
        // Adds one listener per horse, once: onStart runs again each time the user comes back.
        // Each finishing horse increments finishCount.
        for (int i = 0; i < horseAnimators.size(); i++) {
            
            if (horseAnimators.get(i).getListeners() != null) {
                
                continue;
                
            }
            
            horseAnimators.get(i).addListener(new AnimatorListenerAdapter() {
                
                @Override
                public void onAnimationEnd(Animator anim) {
                    
                    super.onAnimationEnd(anim);
                    
                    finishCount++;
                    
                    // finishCount > 10 first holds on the eleventh end; message 4 is sent 200 ms
                    // after the dialog.
                    if (finishCount > 10 && !isFinishing()) {
                        
                        showRankDialog(MatchActivity.this);
                        
                        handler.sendEmptyMessageDelayed(4, 200);
                        
                    }
                    
                }
            });
            
        }
        
    }
    
}
