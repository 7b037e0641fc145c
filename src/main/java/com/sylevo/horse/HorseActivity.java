/*
 * Runs an eleven-horse betting screen. A one-second countdown cycles through issues, and server
 * responses set the current issue, the last drawn order and the per-horse miss numbers. The drawn
 * order is then played out as a race animation. Countdown ticks are posted from a Timer thread to
 * the main thread, and view changes go through uiHandler messages that chain into one another: 10
 * sends 5, 5 sends 6, the eleventh finished horse sends 7, and 7 sends 4 and 9. The user taps
 * horses, picks a play way, and a fly-in animation adds a bet row to one of three layouts. Those
 * rows are read back as text to build the bet content, the play-way code and the amount, which are
 * sent through placeHorseBet after a balance check and an issue check.
 */
package com.sylevo.horse;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BaseActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.db.DataMissionBall;
import com.sylevo.caibo.db.DataMissionItemBall;
import com.sylevo.caibo.request.RequestFactory;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.BetNumBean;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.GuessGameMultiple;
import com.sylevo.cp365.caibodata.HorseBetting;
import com.sylevo.cp365.customview.LotteryPopup;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.TreasureExchangeActivity;
import com.sylevo.net.request.GuessRequestFactory;
import com.sylevo.net.response.BetStatusInfo;
import com.zentarex.common.AppUtils;
import com.sylevo.net.response.LotteryShowInfo;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HorseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Two-digit horse ids. Index i here matches index i in horseOffsets, horseImageIds and
	 * raceFinishIds, and grid position i in both adapters, so all four arrays must keep the same
	 * order and the length of 11.
	 */
	private String[] horseIds = {
			"01","02","03","04","05","06",
			"07","08","09","10","11"
	};
	/**
	 * Column and row pair per horse, passed by the mode-1 adapter to startBetAnimation as offsetX
	 * and offsetY. For example, horse "01" maps to {0,3}, which moves it 0 horizontally and
	 * (3+1)*550 = 2200 vertically.
	 */
	private int[][] horseOffsets = {
			{ 0,3 },{ 1,3 },{ 2,3 },
			{ 0,2 },{ 1,2 },{ 2,2 },
			{ 0,1 },{ 1,1 },{ 2,1 },
			{ 0,0 },{ 1,0 }
	};
	/**
	 * Race-track image views in horse order; initHorseImages collects them, and
	 * initHorseAnimations tags each one with its index so the end listener can find the horse
	 * again.
	 */
	private int[] horseImageIds = {
			R.id.iv,R.id.iv2,R.id.iv3,R.id.iv4,R.id.iv5,R.id.iv6,
			R.id.iv7,R.id.iv8,R.id.iv9,R.id.iv10,R.id.iv11
	};
	/**
	 * One finish-line row per horse, collected by initRankLayouts; bindHorseAnimators shows the
	 * row at the finishing horse's index when that horse is in the result.
	 */
	private int[] raceFinishIds = {
			R.id.race_finish01,R.id.race_finish02,R.id.race_finish03,R.id.race_finish04,R.id.race_finish05,
			R.id.race_finish06,R.id.race_finish07,R.id.race_finish08,R.id.race_finish09,R.id.race_finish10,R.id.race_finish11
	};
	// 排行名次文字显示
    private TextView firstRankText;
    private TextView secondRankText;
    private TextView thirdRankText;
    private TextView fourthRankText;
    private TextView fifthRankText;

	/**
	 * Play-way indices 0, 1 and 2 as returned by getPlayWayIndex. Their count also counts the rows
	 * the next add will create, which is why yes_btn adds it to getSelectedCount for the ten-row
	 * limit.
	 */
	public ArrayList<Integer> selectedPlayWays;

	private PopupWindow betMoneyPopup;
	private View betMoneyPopupView;
    private LinearLayout singleBetLayout;
	private LinearLayout twoWinLayout;
	private LinearLayout oneWinLayout;
    private StickyScrollView stickyScroll;
	private Button betButton;
	private Button playWayButton;
	private Button confirmButton;
	private MyGridView horseGrid;
	private MyGridView selectedBetGrid;
	private LinearLayout betMoneyListLayout;
    HorizontalScrollView horseScroll;
	private HorseGridAdapter horseAdapter;
	private HorseGridAdapter selectedAdapter;
	private RelativeLayout dongRelativeLayout;
	LinearLayout belowRaceLayout;
    FrameLayout stickyChildLayout;
    FrameLayout readyGoLayout1;
    FrameLayout readyGoLayout2;
	/**
	 * Horse ids in tap order; addBetItems sorts this same list in place, and it is emptied once
	 * the last bet animation ends.
	 */
	private ArrayList<String> selectedHorses;
	/**
	 * Drawn order of the last closed issue. refreshHeader and the rank texts read indices 0 to 4,
	 * so a non-empty list must hold at least five ids.
	 */
	ArrayList<String> resultHorses;
	ArrayList<ImageView> horseImageViews;
	private ArrayList<AnimationDrawable> horseAnimationDrawables;
	private ArrayList<ObjectAnimator> horseAnimators;
    private ArrayList<LinearLayout> raceFinishLayouts;
	private ImageButton headerRightButton;
	Timer countdownTimer;
	/**
	 * Filled once by initHorseOffsets from horseIds and horseOffsets; the mode-1 adapter looks up
	 * a horse's pair here by id.
	 */
	private Map<String, int[]> horseOffsetMap;

	Timer raceTimer;
    ImageView greenLineImage;
	private AlertDialog playWayDialog;

	private boolean multiPlayFlag = false;
	private TextView playWayCancelText;
	private TextView playWayConfirmText;
	LotteryPopup goldPopup;
	private String popupType = "2";
	TextView balanceText;
	TextView shouldPayText;
	/**
	 * Sum of the jifen_count numbers over every bet row, recomputed each time showBetDialog opens;
	 * the amount paid is betAmount * betMultiple.
	 */
	int betAmount;
	/**
	 * Multiplier picked in the amount popup; it is kept between dialog openings, so a reopened
	 * dialog still shows the last pick.
	 */
	int betMultiple = 1;
	TextView playWayText;
	private AlertDialog betResultDialog;
	/**
	 * Position of the largest first-row value; the adapter colours that cell differently. The two
	 * fields below do the same for the other rows.
	 */
	int maxFirstIndex;
	int maxSecondIndex;
    LinearLayout lastNumberLayout;
	private HorseImage lastNumberView1;
	private HorseImage lastNumberView2;
	private HorseImage lastNumberView3;
	private HorseImage lastNumberView4;
	private HorseImage lastNumberView5;

    /**
     * Height of raceSideLayout, measured after the race stub inflates; message 10 slides the panel
     * down by this amount.
     */
    int raceHeight;
	AlertDialog timeAlarmDialog;
	/**
	 * Guards bindHorseAnimators so each animator gets its end listener only once, because the
	 * animators are reused for later races.
	 */
	private boolean firstRender = true;
    /**
     * Set when all eleven horses have finished; message 9 uses it to choose between showing the
     * watch button and resetting the track.
     */
    private boolean raceFinished;
    /**
     * True when the server's current issue is exactly one after the last drawn issue. Ticks that
     * show the presale label and resetRaceState set it false.
     */
    private boolean issueOpen = false;
	/**
	 * Makes sure initRankViews, which inflates the race ViewStub, runs only for the first race;
	 * later races only retime the existing animators.
	 */
	private boolean rankInitialized = false;

	/**
	 * 第一名
	 */
	LinearLayout rankLayout1;
	/**
	 * 第二名
	 */
	LinearLayout rankLayout2;
	/**
	 * 第三名
	 */
	LinearLayout rankLayout3;
	/**
	 * 第四名
	 */
	LinearLayout rankLayout4;
	/**
	 * 第五名
	 */
	LinearLayout rankLayout5;

	private ImageView watchMatchOutView;

	int maxThirdIndex;

	/**
	 * Gold balance as the server string. The amount picker and the balance check parse it as an
	 * int, so it must stay numeric.
	 */
	String goldAmount="0";
	String[] resultNumbers = new String[0];
	/**
	 * Step of the cycle in nextHorseDelay; it runs 0 to 5 and then wraps.
	 */
	private int colorIndex = 0;
    int raceHorseCount = 0;//动画结束的数量
	/**
	 * betAnimCount staggers the start of each bet animation by 80 ms, and betAnimDone counts
	 * finished ones. Both return to 0 after the last animation ends.
	 */
	int betAnimCount = 0;
	int betAnimDone = 0;
	SparseArray<Integer> leftMissCounts;//左侧遗漏的集合
	SparseArray<Integer> rightMissCounts;//右侧遗漏的集合

	/**
	 * Source of the RxJava calls for bets, gold balance and multiples.
	 */
	CaiboApi dataManager = CaiboApp.getInstance().getDataManager();
	/**
	 * A logged-out tap on the right title button opens login. A logged-in tap shows or hides the
	 * gold popup under the title bar.
	 */
	private View.OnClickListener titleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(getRightButton()) && !isLoggedIn()) {
				Intent intent = new Intent(HorseActivity.this, LoginActivity.class);
				startActivity(intent);

			} else if (v.equals(getRightButton())) {// 我的投注
				if (goldPopup.isShowing()) {
					goldPopup.dismiss();
				} else {
					goldPopup.showAsDropDown(layout.titleBar);
				}
			}
		}
	};
	/**
	 * Callbacks from the gold popup: the record item needs a login first and opens tab 5 of the
	 * game record screen, and the rules item opens a web page.
	 */
	LotteryPopup.PopupListener popupListener = new LotteryPopup.PopupListener() {
		@Override
		public void onRecordClick(View view) {
			MobclickAgent.onEvent(HorseActivity.this, "event_saima_wodetouzhu");
			Bundle bundle = new Bundle();
			Intent intent;
			if (!isLoggedIn()) {
				intent =  new Intent(HorseActivity.this, LoginActivity.class);
			} else {
				intent = new Intent(HorseActivity.this, GameRecordActivity.class);
				bundle.putInt("index", GameRecordActivity.TAB_INDEX_5);
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}

		@Override
		public void onPlaywayClick(View view) {
			MobclickAgent.onEvent(HorseActivity.this, "event_saima_wanfashuoming");
			Intent intent = CustomWebActivity.createWebIntent(HorseActivity.this, "http://news.example/help/smc.shtml", "玩法说明");
			startActivity(intent);
		}
	};
	AlertDialog missIssueDialog;
	boolean oneWinEmpty = true;
	boolean twoWinEmpty = true;
	boolean singleEmpty = true;
	/**
	 * Options for the amount popup, rebuilt on every opening. Entry 0 is always the all-in choice,
	 * and one entry follows per multipleList item.
	 */
	private ArrayList<BetNumBean> betNumList = new ArrayList<BetNumBean>();
	/**
	 * Multiples from the server, appended in loadMultipleList. If it is still empty when the
	 * picker opens, five default multiples are added.
	 */
	private ArrayList<GuessGameMultiple.DataListBean> multipleList = new ArrayList<>();
	private Dialog betDialog;
	private CheckBox oneWinCheckBox;
	private CheckBox twoWinCheckBox;
	private CheckBox singleCheckBox;
	/**
	 * The checkbox state is read only when the dialog is confirmed, in syncCheckedPlayWays, so
	 * this listener takes no action.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		}
	};
	/**
	 * Status from the BetStatusInfo response. While it is 0, a tap on the bet button first
	 * re-sends the horse page request.
	 */
	int bettingStatus;
	String bettingInfo = "0";
	/**
	 * Which pair of power rows the grid swaps next. tickCountdown advances it every three seconds
	 * through 1, 2, 3 and then back to 1.
	 */
	private int frameIndex = 0;
	/**
	 * Issue of the last draw, taken from the text before '#' in lastResult.
	 */
	String currentIssue;
    String deadlineValue;
	String issueNo;
	String issueLabel;
	String countdownLabel = "";
	/**
	 * Current issue as last reported by the server. bettingIssue copies it when the bet button is
	 * tapped, and a difference at confirm time opens the missed-issue dialog.
	 */
	String betIssue = "";
	private String bettingIssue;
	/**
	 * Goes up each time a response shows the server more than one issue ahead of the last draw. A
	 * race starts only when it is above 0, and it returns to 0 when the panel slide in message 10
	 * ends.
	 */
	int missedIssueCount;//奖期差
	/**
	 * When true, the countdown restarts at 20 instead of 600, and the ready-go sequence and
	 * message 10 are replayed after each race.
	 */
	private boolean presaleMode = false;

    TextView transparentView;

	/**
	 * Created while the activity is built on the main thread, so every message runs there. Each
	 * message id is one step of the screen's race and issue cycle.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Countdown display: the label is computed in tickCountdown and drawn here in red at 3
			// seconds or less.
			if (msg.what == 1) {
				if (countdownSeconds <= 3) {
					countdownText.setTextColor(Color.RED);
				} else {
					countdownText.setTextColor(Color.WHITE);
				}
				countdownText.setText(countdownLabel);
			} else if (msg.what == 2) {
				// Lets the next getView pass swap the power rows; getView clears the flag again
				// once it binds position 10.
				horseAdapter.setAnimating(true);
				horseAdapter.notifyDataSetChanged();
			} else if (msg.what == 3) {//等待开赛
            // The waiting text says the race is running when the issue is open, and waiting
            // otherwise.
            waitingText.setVisibility(View.VISIBLE);
			lastNumberLayout.setVisibility(View.VISIBLE);
			if (issueOpen) {
                waitingText.setText("开赛中...");
			} else {
                waitingText.setText("等待开赛");
			}
             // Same helper as message 4, but with the two views in the opposite order.
             HorseAnimations.slideViews(HorseActivity.this,lastNumberLayout,waitingText);
			} else if (msg.what == 4) {//开奖号码
                waitingText.setVisibility(View.VISIBLE);
                lastNumberLayout.setVisibility(View.VISIBLE);
                HorseAnimations.slideViews(HorseActivity.this,waitingText,lastNumberLayout);
			} else if (msg.what == 5) {//starting计时
				// The ready-go swap plays once per issue, because resetRaceState clears
				// readyGoPlayed at zero. In presale mode it replays every time.
				if (!readyGoPlayed || presaleMode) {
					readyGoLayout1.setVisibility(View.VISIBLE);
					HorseAnimations.swapViews(readyGoLayout1,readyGoLayout2).addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
							readyGoLayout1.setVisibility(View.GONE);
							readyGoLayout2.setVisibility(View.GONE);
							// Hides both ready-go layers and then starts the race with message 6.
							uiHandler.sendEmptyMessage(6);
                        }
                    });
					// Set as soon as the swap starts, so a second message 5 during the animation
					// does not start it again.
					readyGoPlayed = true;
				}
			} else if (msg.what == 6) {//赛马开始
				// The scroll timer starts even without results. The horses only move when a drawn
				// order is present, because their durations depend on it.
				startRaceTimer();
				if (resultHorses != null && resultHorses.size() > 0) {
					startHorseAnimations();
					// Indexes horseAnimators by the image count. Both lists get exactly one entry
					// per horse in initHorseAnimations.
					for (int i = 0; i < horseImageViews.size(); i++) {
						horseAnimators.get(i).start();
					}
				}
			} else if (msg.what == 7) {//排行榜显示
				// The race is over, so the 100 ms scroll ticks stop. The field is nulled so
				// startRaceTimer builds a new Timer next time.
				if (raceTimer != null) {
					raceTimer.cancel();
					raceTimer = null;
				}
				// rankShown decides whether the ranking panel is visible; message 10 sets it the
				// first time it scrolls to the race.
				if (rankShown) {
					rankLayout.setVisibility(View.VISIBLE);
				} else {
					rankLayout.setVisibility(View.GONE);
				}
                HorseAnimations.staggerEnter(rankLayout1,1);
                HorseAnimations.staggerEnter(rankLayout2,2);
                HorseAnimations.staggerEnter(rankLayout3,3);
                HorseAnimations.staggerEnter(rankLayout4,4);
                // Only the fifth row's animator gets a listener. When it ends, the last numbers
                // are shown (4) and the race panel slides back (9).
                HorseAnimations.staggerEnter(rankLayout5, 5).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
						uiHandler.sendEmptyMessage(4);
						uiHandler.sendEmptyMessage(9);
                    }
                });
			} else if (msg.what == 8) {
				// Runs every 100 ms while the race timer is alive, so the track scrolls about 200
				// px per second along with the horses.
				horseScroll.scrollBy(20, 0);
			} else if (msg.what == 9) {
                // Hides the ranking and slides the race panel and the area below it back to
                // position 0; what follows depends on whether the race finished.
                rankLayout.setVisibility(View.GONE);
                AnimatorSet movement = HorseAnimations.slideBoth(raceSideLayout, belowRaceLayout, 0.0F);
                movement.start();
                movement.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // While a race is still unfinished, the panel is only put away and the
                        // watch button is shown, so the user can bring it back.
                        if (!raceFinished) {
							inflateWatchMatch();
                            watchMatchStub.setVisibility(View.VISIBLE);
                        } else {
                            // A finished race resets for the next issue: ranks transparent, finish
                            // rows hidden, horses handed to the translate helper, and the track
                            // scrolled to the start.
                            rankShown = false;
							if (presaleMode) {
								uiHandler.sendEmptyMessage(10);
							}
                            resetRankAlpha();
							hideRankLayouts(raceFinishLayouts);
							inflateWatchMatch();
                            watchMatchStub.setVisibility(View.GONE);
                            HorseAnimations.startTranslateX(horseImageViews);
                            // scroll back to zero left position
                            horseScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    horseScroll.scrollTo(0, 0);
                                }
                            });
                        }

                    }
                });

            } else if (msg.what == 10) {
				// Only runs in the last 500 seconds of a cycle. It covers the screen with the
				// transparent overlay, and any touch on it sends message 9.
				if (countdownSeconds <= 500) {
					inflateWatchMatch();
					watchMatchStub.setVisibility(View.GONE);
					transparentView.setVisibility(View.VISIBLE);
					// Moves the race panel down by its own measured height; when that slide ends,
					// the ready-go sequence begins with message 5.
					Animator transAnimator = ObjectAnimator.ofFloat(raceSideLayout, "translationY", new float[]{raceHeight});
					transAnimator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							missedIssueCount = 0;
							uiHandler.sendEmptyMessage(5);
						}
					});
					// Scrolls the sticky view so the race area sits at the top. It happens only
					// the first time, because rankShown becomes true here.
					if (!rankShown) {
						stickyScroll.post(new Runnable() {
							@Override
							public void run() {
                    stickyScroll.scrollTo(0, dongRelativeLayout.getTop());
							}
						});
						rankShown = true;
					}
					transAnimator.start();
				}
			}
		}
	};
	TextView betConfirmText;
	TextView betCancelText;

	/**
	 * Asks for the horse page data with the login id, saved password and channel; the result comes
	 * back through the listener handler.
	 */
	private void requestPageData() {
		requestSender.send(getListenerHandler(), GuessRequestFactory.buildHorseRequest(getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), AppUtils.getChannel(activityContext)));
	}

	/**
	 * 循环移动马匹
	 */
	private void startRaceTimer() {
		// Reuses the existing Timer if one is still alive, so a second call without message 7 in
		// between adds a second 100 ms task to it.
		if (raceTimer == null) {
			raceTimer = new Timer();
		}
		raceTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				uiHandler.sendEmptyMessage(8);
			}
		}, 100, 100);
	}

	/**
	 * 计时器
	 */
	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// Fires on countdownTimer's thread once per second and hands the tick to the main thread.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					HorseActivity.this.tickCountdown();
				}
			});
		}
	}

	/**
	 * 获取投注项目的个数
	 */
	private int getBetItemCount(LinearLayout layout) {
		LinearLayout layout2 = (LinearLayout) layout.getChildAt(0);
		int count = 0;
		if (layout2 != null) {
			LinearLayout layout3 = (LinearLayout) layout2.getChildAt(0);
			count = layout3.getChildCount();
		}
		return count;
	}

	/**
	 * 获取获奖动画播放的时间
	 */
	private int getHorseDelay(String horseId) {
		// Race duration for a placed horse: its finishing position times 500 plus 9000. The winner
		// runs 9000 ms and fifth place 11000 ms, so placed horses end in result order.
		return resultHorses.indexOf(horseId) * 500 + 9000;
	}

	/**
	 * 获取玩法的代码
	 */
	private String getPlayWayCode(LinearLayout layout, int index) {
		// Compares the item count with index + 1. For example, with index 1 (two-win), three items
		// give "02" and two items give "01".
		return getBetItemCount(layout) > index + 1 ? "02" : "01";
	}

	/**
	 * 将数组拼接成一个字符串
	 */
	private String joinStrings(List<String> list) {
		// Joins the ids with no separator, so ["03","07"] becomes "0307"; this string becomes a
		// bet row's tag.
		StringBuffer buf = new StringBuffer();
		for (String string : list) {
			buf.append(string);
		}
		return buf.toString();
	}

	/**
	 * 弹出投注结果的对话框
	 */
	private void showBetResultDialog(Context context, Boolean aBoolean,int type) {
		// A new dialog is built on every call. Success clears all bet rows and shows a single
		// button. On failure, type 1 offers the gold exchange screen and type 2 asks the user to
		// retry; type is ignored on success.
		betResultDialog = new AlertDialog.Builder(context).show();
		betResultDialog.setContentView(R.layout.betresult_dialog);
		betResultDialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) betResultDialog.findViewById(R.id.betresult_title);
		TextView msg = (TextView) betResultDialog.findViewById(R.id.betresult_tishimsg);
		ImageView image = (ImageView) betResultDialog.findViewById(R.id.betresult_image);
		Button ok = (Button) betResultDialog.findViewById(R.id.betresult_dialog_ok);
		Button cancle = (Button) betResultDialog.findViewById(R.id.betresult_dialog_cancle);
		ok.setOnClickListener(HorseActivity.this);
		cancle.setOnClickListener(HorseActivity.this);
		if (aBoolean) {
			clearBetLayouts();
			title.setText("恭喜您");
			msg.setText("购买成功！");
			image.setBackgroundResource(R.drawable.horse_betresult_ok);
			cancle.setText("知道了");
			ok.setVisibility(View.GONE);
		} else {
			//1金币不足 2投注失败
			if (type == 1) {
				title.setText("温馨提示");
				msg.setText("对不起，您的金币不足，请兑换");
				image.setBackgroundResource(R.drawable.horse_betresult_fail);
				ok.setVisibility(View.VISIBLE);
				cancle.setText("取消");
				ok.setText("兑换金币");
			} else {
				title.setText("温馨提示");
				msg.setText("投注失败，请重试！");
				image.setBackgroundResource(R.drawable.horse_betresult_fail);
				cancle.setText("知道了");
				ok.setVisibility(View.GONE);
			}
		}
		// The builder has already shown the dialog, so this only keeps it on screen after the
		// content is set.
		betResultDialog.show();
	}
	/**
	 * 弹出时间报警的对话框
	 * @param serverIssue 上期期次号
	 * @param msg 当前期次号
	 */
	private void showTimeAlarmDialog(Context context, String serverIssue,String msg) {

		// Any earlier alarm is closed and dropped first, so at most one is ever open.
		if (timeAlarmDialog != null) {
			if (timeAlarmDialog.isShowing()) {
				timeAlarmDialog.dismiss();
			}
			timeAlarmDialog = null;
		}
		// The alarm only appears in the first ten seconds after the countdown restarts at 600.
		if (countdownSeconds >= 590) {
			// Both issue strings need at least two characters, because only their last two digits
			// are shown.
			String currentIssueNumber = msg.substring(msg.length() - 2, msg.length());
			String serverIssueNumber = serverIssue.substring(serverIssue.length() - 2, serverIssue.length());
			String s = "当前场是" + currentIssueNumber + "场,投注时请注意场次";
			timeAlarmDialog = new AlertDialog.Builder(context).show();
			timeAlarmDialog.setContentView(R.layout.time_alarmdialog);
			TextView title = (TextView) timeAlarmDialog.findViewById(R.id.control_alarmdialog_title);
			TextView message = (TextView) timeAlarmDialog.findViewById(R.id.control_alarmdialog_message);
			TextView timeok = (TextView) timeAlarmDialog.findViewById(R.id.time_ok);
			// Stored so handleIssueInfo does not show the alarm again until resetRaceState clears
			// the flag at zero.
			PreferenceUtil.putBoolean(HorseActivity.this, "currentissue", true);
			timeAlarmDialog.setCanceledOnTouchOutside(false);
			timeok.setOnClickListener(this);
			message.setText(s);
			String titlestr;
			// The closed issue is the server issue plus one, padded to two digits. For example,
			// "...23" gives "24场已截止" and "...07" gives "08场已截止".
			Integer isser = Integer.valueOf(serverIssueNumber) + 1;
			if (isser > 9) {
				titlestr = isser + "场已截止";
			} else {
				titlestr = "0" + isser + "场已截止";
			}
			title.setText(titlestr);
		}
	}

	private void placeBet(String alertDialog, String code, String playway, String model, String expect, String multiple, String way, String money, String number, String bet_plan_code) {
		// placeHorseBet gets its values by position. At both call sites the slot named way carries
		// the amount, money carries the content string, and bet_plan_code carries the issue. The
		// disposable is kept for onDestroy.
		betDisposable = dataManager.placeHorseBet(alertDialog, bet_plan_code, code, playway, model, multiple, way, money)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.io())
		.subscribe(new Consumer<HorseBetting>() {
			@Override
			public void accept(HorseBetting horseBetting) {
				// A "0000" code means success: the balance is reloaded and the bet button is
				// disabled until new rows are added, because the success dialog clears them.
				if (horseBetting != null && horseBetting.getCode().equals("0000")) {
					loadGoldAmount();
					betButton.setClickable(false);
					betButton.setBackgroundResource(R.drawable.horse_betbtn);
					showBetResultDialog(HorseActivity.this, true, 1);
				} else {
					showBetResultDialog(HorseActivity.this, false,2);
				}
			}
		}, new ErrorConsumer(this));
	}

	/**
	 * 显示排行榜
	 */
	private void showRankItem(ArrayList<LinearLayout> layout, int pos) {
		// Makes one finish row visible; pos is the horse index taken from the animator target's
		// tag.
		layout.get(pos).setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标签的值
	 */
	private void setResultHorses(String[] values) {
		// Replaces the drawn order; a null or empty array leaves it empty, and the rank and header
		// code then skips reading it.
		resultHorses.clear();
		if (values != null && values.length > 0) {
			for (String s : values) {
				resultHorses.add(s);
			}
		}
	}

	/**
	 * Wires the title, views and listeners. The countdown starts before the adapters exist, but
	 * its first tick comes one second later, by which time they are set.
	 */
	private void initViews() {
		layout.titleBar.setVisibility(View.VISIBLE);
		setTitleText("11选5赛马场");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		layout.titleBar.setBackgroundColor(Color.parseColor("#6e29bd"));
		stickyScroll = (StickyScrollView) findViewById(R.id.stickyScroll);
		stickyChildLayout = (FrameLayout) findViewById(R.id.stickyScroll_child);
		transparentView = (TextView) findViewById(R.id.transview);
        raceViewStub = (ViewStub) findViewById(R.id.id_viewStub);
        // Returns true, so the overlay consumes each touch: any touch hides it and slides the race
        // panel away with message 9.
        transparentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                transparentView.setVisibility(View.GONE);
                uiHandler.sendEmptyMessage(9);
                return true;
            }
        });
        // screenHeight is read in onCreate before initViews, so the overlay covers the full
        // display height.
        transparentView.setHeight(screenHeight);
        transparentView.setOnClickListener(this);
        dongRelativeLayout = (RelativeLayout) findViewById(R.id.dong_rl);
		// Posted so the height is read after layout; before the first pass the height would be 0.
		dongRelativeLayout.post(new Runnable() {
			@Override
			public void run() {
				dongHeight = dongRelativeLayout.getHeight();
			}
		});
        lastNumberLayout = (LinearLayout) findViewById(R.id.lastissue_fragment_ll_lastnumber);
        waitingText = (TextView) findViewById(R.id.lastissue_fragment_tv_wait);

        watchMatchStub = (ViewStub) findViewById(R.id.watchmatch_framelayout_out);
        betButton = (Button) findViewById(R.id.bet_btn);
        betButton.setBackgroundResource(R.drawable.horse_betbtn);
        playWayButton = (Button) findViewById(R.id.choseplay_btn);
        confirmButton = (Button) findViewById(R.id.yes_btn);
		raceSideLayout = (FrameLayout) findViewById(R.id.race_side);

		betButton.setOnClickListener(this);
		playWayButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		rankLayout = (LinearLayout) findViewById(R.id.id_rank_layout);
		raceSideLayout.setOnClickListener(this);
		// The play-way and add buttons stay disabled until at least one horse is tapped.
		setBetButtonsEnabled(false);
		betButton.setClickable(false);
		belowRaceLayout = (LinearLayout) findViewById(R.id.id_belowracelayout);
		singleBetLayout = (LinearLayout) findViewById(R.id.playway_dant_ll);
		oneWinLayout = (LinearLayout) findViewById(R.id.playway_duying_ll);
		twoWinLayout = (LinearLayout) findViewById(R.id.playway_lianying_ll);
		countdownText = (TextView) findViewById(R.id.lastissue_fragment_tv_time);
        deadlineText = (TextView) findViewById(R.id.lastissue_fragment_tv_deadline);
        issueText = (TextView) findViewById(R.id.lastissue_fragment_tv_changci);
		lastNumberView1 = (HorseImage) findViewById(R.id.lastnumber1);
        lastNumberView2 = (HorseImage) findViewById(R.id.lastnumber2);
        lastNumberView3 = (HorseImage) findViewById(R.id.lastnumber3);
        lastNumberView4 = (HorseImage) findViewById(R.id.lastnumber4);
        lastNumberView5 = (HorseImage) findViewById(R.id.lastnumber5);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/QuartzType.ttf");
        countdownText.setTypeface(font);
        countdownText.setTextSize(20);
		startCountdown();

		headerRightButton = layout.rightImageButton;

        // These lists and the map are created before initHorseOffsets and the adapters, which read
        // them straight away.
        selectedHorses = new ArrayList<String>();
		selectedPlayWays = new ArrayList<Integer>();
        horseOffsetMap = new HashMap<String, int[]>();
        horseAnimationDrawables = new ArrayList<AnimationDrawable>();
        horseAnimators = new ArrayList<ObjectAnimator>();
        resultHorses = new ArrayList<String>();

        initHorseOffsets();

        horseGrid = (MyGridView) findViewById(R.id.gv);
        selectedBetGrid = (MyGridView) findViewById(R.id.gv2);
        // Mode 0 is the full tappable grid. Mode 1 is the overlay grid, which shows only the
        // selected horses and starts their fly-in animation.
        horseAdapter = new HorseGridAdapter(HorseActivity.this, 0);
        selectedAdapter = new HorseGridAdapter(HorseActivity.this, 1);
		horseGrid.setAdapter(horseAdapter);
		selectedBetGrid.setAdapter(selectedAdapter);
		horseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int locIndex, long index) {
				// Toggles the tapped horse. Repeated taps on one horse add it and then remove it,
				// so the list never holds duplicates.
				if (selectedHorses.contains(horseIds[locIndex])) {
					selectedHorses.remove(horseIds[locIndex]);
				} else {
					selectedHorses.add(horseIds[locIndex]);
				}

				int i = selectedHorses.size();
				// The label follows the count: one horse is one-win, two is two-win, three is
				// triple. Zero or four and more fall back to the plain label.
				if (i < 1 || i > 3) {
					playWayButton.setText("玩法");
				} else {
					if (i == 1) {
						playWayButton.setText("独赢");
					} else if (i == 2) {
						playWayButton.setText("连赢");
					} else if (i == 3) {
						playWayButton.setText("单T");
					}
				}
                setBetButtonsEnabled(i > 0);
                // The label is mapped back to a play-way index. The plain label gives -1 and
                // leaves no play way chosen, so the add button then opens the dialog.
                int playWayIndex = getPlayWayIndex(playWayButton.getText().toString());
				selectedPlayWays.clear();
				if (playWayIndex != -1) {
					selectedPlayWays.add(Integer.valueOf(playWayIndex));
				}
				horseAdapter.notifyDataSetChanged();
			}
		});
		initBetPopup();
	}

	/**
	 * 初始化排名视图
	 */
	private void initRankViews() {
		rankLayout1 = (LinearLayout) findViewById(R.id.rank_first);
		rankLayout2 = (LinearLayout) findViewById(R.id.rank_second);
		rankLayout3 = (LinearLayout) findViewById(R.id.rank_third);
		rankLayout4 = (LinearLayout) findViewById(R.id.rank_forth);
		rankLayout5 = (LinearLayout) findViewById(R.id.rank_fifth);
		firstRankText = (TextView) findViewById(R.id.rank_tv1);
		secondRankText = (TextView) findViewById(R.id.rank_tv2);
		thirdRankText = (TextView) findViewById(R.id.rank_tv3);
		fourthRankText = (TextView) findViewById(R.id.rank_tv4);
		fifthRankText = (TextView) findViewById(R.id.rank_tv5);
		initRaceLayouts();
        initHorseAnimations(resultHorses);
	}
	/**
	 * 初始化马的位置
	 */
    private void initHorseOffsets() {
        for (int i = 0; i < horseIds.length; i++) {
            horseOffsetMap.put(horseIds[i], horseOffsets[i]);
        }
    }

	/**
	 * 绑定动画结束监听
	 */
	private void bindHorseAnimators() {
        for (int i = 0; i < horseAnimators.size(); i++) {
            horseAnimators.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
					int index = ((Integer) ((ImageView) ((ObjectAnimator) animator).getTarget()).getTag()).intValue();//得到tag对应的标号
					if (resultHorses.contains(horseIds[index])) {
						showRankItem(raceFinishLayouts, index);
					}
					raceHorseCount++;
					Logger.debug("DEBUG","raceHorseCount = " + raceHorseCount);
					// All eleven horses have finished, so the five rank texts are filled here;
					// this needs at least five ids in resultHorses.
					if (raceHorseCount == 11) {
						firstRankText.setText(resultHorses.get(0));
						secondRankText.setText(resultHorses.get(1));
						thirdRankText.setText(resultHorses.get(2));
						fourthRankText.setText(resultHorses.get(3));
						fifthRankText.setText(resultHorses.get(4));
						uiHandler.sendEmptyMessageDelayed(7, 200);
						raceHorseCount = 0;
						raceFinished = true;
                        HorseAnimations.resetHorses(horseImageViews);
					}
                }
            });
        }
    }

	/**
	 * 获取每一轮循环动画播放时间
	 */
	private int nextHorseDelay() {
		int ret = 11500 + colorIndex * 500;
		colorIndex++;
		if (colorIndex == 6) {
			colorIndex = 0;
		}
		return ret;
	}

    /**
     * Collects the eleven finish rows in horse order, so the index from an animator tag selects
     * the right row.
     */
    private void initRankLayouts() {
        raceFinishLayouts = new ArrayList<LinearLayout>();
        for (int i = 0; i < raceFinishIds.length; i++) {
            raceFinishLayouts.add((LinearLayout) findViewById(raceFinishIds[i]));
        }
    }

    private void initHorseImages() {
        horseImageViews = new ArrayList<ImageView>();
        for (int i = 0; i < horseImageIds.length; i++) {
            horseImageViews.add((ImageView) findViewById(horseImageIds[i]));
        }
    }


	/**
	 * Type "2" is the popup type passed to LotteryPopup; the listener handles its record and rules
	 * items.
	 */
	private void initBetPopup() {
		goldPopup = new LotteryPopup(this, popupListener, popupType);
	}

	/**
	 * 设置对应的玩法
	 */
	private void updatePlayWayText() {
		int i = selectedPlayWays.size();
		if (i > 1) {
			playWayButton.setText("多玩法");
		} else if (i < 1) {
			playWayButton.setText("玩法");
		} else if (oneWinCheckBox.isChecked()) {
			playWayButton.setText("独赢");
		} else if (twoWinCheckBox.isChecked()) {
			playWayButton.setText("连赢");
		} else {
			playWayButton.setText("单T");
		}
	}

	/**
	 * 构建投注选项
	 */
	private String buildBetSelection() {
		String oneWinSelection = "";
		String twoWinSelection = "";
		String singleBetSelection = "";
		for (int i = 0; i < oneWinLayout.getChildCount(); i++) {
			LinearLayout itemLayout = (LinearLayout) oneWinLayout.getChildAt(i);
			oneWinSelection = oneWinSelection + (String)oneWinLayout.getChildAt(i).getTag();
			oneWinSelection = oneWinSelection + "-01:" + getPlayWayCode(itemLayout, 0) + ";";
		}
		for (int i = 0; i < twoWinLayout.getChildCount(); i++) {
			LinearLayout itemLayout = (LinearLayout) twoWinLayout.getChildAt(i);
			twoWinSelection = twoWinSelection + (String)twoWinLayout.getChildAt(i).getTag();
			twoWinSelection = twoWinSelection + "-11:" + getPlayWayCode(itemLayout, 1) + ";";
		}
		for (int i = 0; i < singleBetLayout.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) singleBetLayout.getChildAt(i);
			singleBetSelection = singleBetSelection + (String)singleBetLayout.getChildAt(i).getTag();
			singleBetSelection = singleBetSelection + "-12:" + getPlayWayCode(linearLayout, 2) + ";";
		}
		return oneWinSelection + twoWinSelection + singleBetSelection;
	}

	/**
	 * 获取投注的个数
	 */
	private int getSelectedCount() {
		return oneWinLayout.getChildCount() + twoWinLayout.getChildCount() + singleBetLayout.getChildCount();
	}

	/**
	 * 重置排名的透明度
	 */
	private void resetRankAlpha() {
        ViewCompat.setAlpha(rankLayout1, 0);
        ViewCompat.setAlpha(rankLayout2, 0);
        ViewCompat.setAlpha(rankLayout3, 0);
        ViewCompat.setAlpha(rankLayout4, 0);
        ViewCompat.setAlpha(rankLayout5, 0);
	}

	/**
	 * 获取玩法的编码
	 */
	private String buildPlayWayCode() {
		StringBuilder playWayCode = new StringBuilder();
		if (getBetItemCount(oneWinLayout) > 0) {
			playWayCode.append("01");
			if (getBetItemCount(twoWinLayout) > 0) {
				playWayCode.append(",11");

				if (getBetItemCount(singleBetLayout) > 0) {
					playWayCode.append(",12");
				}
			}
		} else {
			if (getBetItemCount(twoWinLayout) > 0) {
				playWayCode.append("11");

				if (getBetItemCount(singleBetLayout) > 0) {
					playWayCode.append(",12");
				}
			} else {
				if (getBetItemCount(singleBetLayout) > 0) {
					playWayCode.append("12");
				}
			}
		}
		return playWayCode.toString();
	}

	/**
	 * A fixed 85 dp wide popup that is focusable and touchable outside. The empty background lets
	 * outside touches close it, and closing it resets the arrow to point down.
	 */
	private void initBetMoneyPopup() {
		betMoneyPopupView = LayoutInflater.from(this).inflate(R.layout.horse_betmoney_pop, null);
		betMoneyListLayout = (LinearLayout) betMoneyPopupView.findViewById(R.id.horse_betmoneylist_layout);
		betMoneyPopup = new PopupWindow(betMoneyPopupView, ViewUtils.dpToPx(85), WindowManager.LayoutParams.WRAP_CONTENT,false);
		betMoneyPopup.setBackgroundDrawable(new ColorDrawable(0));
		betMoneyPopup.setFocusable(true);
		betMoneyPopup.setOutsideTouchable(true);
		betMoneyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				betMoneyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.horse_betmoney_arrow_down, 0);
			}
		});
	}

	/**
	 * The dialog and its listeners are built only on the first call. Later calls just recompute
	 * the amount, the play-way label and the balance from the current rows.
	 */
	private void showBetDialog() {
		if (betDialog ==null) {
			betDialog = new Dialog(this, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(this).inflate(R.layout.betdialog_layout, null);
			betDialog.setContentView(view);
			balanceText = (TextView) view.findViewById(R.id.betdialog_balance);
			shouldPayText = (TextView) view.findViewById(R.id.betdialog_shouldpay);
			betCancelText = (TextView) view.findViewById(R.id.betdialog_cancle);
			betConfirmText = (TextView) view.findViewById(R.id.betdialog_confirm);
			playWayText = (TextView) view.findViewById(R.id.bet_playway);
			betMoneyText = (TextView) view.findViewById(R.id.betdialog_tv_betmoney);
			ImageView charge = (ImageView) view.findViewById(R.id.betdialog_charge);
			charge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isLoggedIn()){
						Intent rechange_intent = new Intent(view.getContext(), RechargeActivity.class);
						startActivity(rechange_intent);
					}else {
						Intent i = new Intent(view.getContext(),LoginActivity.class);
						startActivity(i);
					}
				}
			});
			betCancelText.setOnClickListener(this);
			betConfirmText.setOnClickListener(this);
			betMoneyText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The picker only opens when the rows add up to a nonzero amount, which also
					// keeps the division below away from zero.
					if (betAmount != 0) {
						betNumList.clear();
						betMoneyListLayout.removeAllViews();
						//用户所有金币可以最大倍数投注
						int multiple = Integer.parseInt(goldAmount)/betAmount;
						if (Integer.parseInt(goldAmount) == 0 || multiple == 0) {
							betNumList.add(new BetNumBean("All In",betAmount,1));
						}else {
							betNumList.add(new BetNumBean("All In",betAmount*multiple,multiple));
						}
						// Defaults used when the server list has not arrived.
						if (multipleList.size() == 0) {
							multipleList.add(new GuessGameMultiple.DataListBean("500"));
							multipleList.add(new GuessGameMultiple.DataListBean("250"));
							multipleList.add(new GuessGameMultiple.DataListBean("50"));
							multipleList.add(new GuessGameMultiple.DataListBean("10"));
							multipleList.add(new GuessGameMultiple.DataListBean("1"));
						}
						for (int i = 0; i < multipleList.size(); i++) {
							// One entry per multiple, labelled with the total gold. For example,
							// 30 per bet times 50 is shown as 1500 gold.
							betNumList.add(new BetNumBean("投" + betAmount * multipleList.get(i).getMul() + "金币", betAmount * multipleList.get(i).getMul(),multipleList.get(i).getMul()));
						}
						for (int i = 0; i < betNumList.size(); i++) {
							final View alertItem = LayoutInflater.from(HorseActivity.this).inflate(R.layout.horse_betmoney_pop_item, betMoneyListLayout, false);
							((TextView)(alertItem.findViewById(R.id.guess_pop_item))).setText(betNumList.get(i).getGold());
							final int index = i;
							alertItem.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Picking an entry changes the multiplier used by confirm and
									// the label, then closes the popup, which turns the arrow back
									// down.
									betMoneyText.setText(betNumList.get(index).getGold());
									betMultiple = betNumList.get(index).getMultiple();
									shouldPayText.setText("应付：" + (betAmount * betMultiple) + "金币");
									betMoneyPopup.dismiss();
								}
							});
							betMoneyListLayout.addView(alertItem);
							// A separator line is added after each entry, including the last one.
							LayoutInflater.from(HorseActivity.this).inflate(R.layout.horse_betmoney_pop_line, betMoneyListLayout, true);
						}
						betMoneyPopupView.measure(0, 0);
						int[] location = new int[2];
						betMoneyText.getLocationOnScreen(location);
						// The popup goes to a fixed dp position; the on-screen location fetched
						// just above does not change where it appears.
						betMoneyPopup.showAtLocation(betMoneyText, Gravity.NO_GRAVITY,ViewUtils.dpToPx(45) + 1, ViewUtils.dpToPx(12));
						betMoneyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.horse_betmoney_arrow_up, 0);
					}
				}
			});
			initBetMoneyPopup();
		}
		// Each row's count text is added up, and empty texts are skipped. The three sums also
		// decide which play-way names go into the label.
		int oneWinSum = 0;//第一项计算金额的和
		for (int i = 0; i < oneWinLayout.getChildCount(); i++) {
			TextView point = (TextView) oneWinLayout.getChildAt(i).findViewById(R.id.jifen_count);
			if (!StringUtils.isEmpty((Object) point.getText().toString())) {
				oneWinSum += Integer.valueOf(point.getText().toString());
			}
		}
		int twoWinSum = 0;//第二项计算金额和
		for (int i = 0; i < twoWinLayout.getChildCount(); i++) {
			TextView point = (TextView) twoWinLayout.getChildAt(i).findViewById(R.id.jifen_count);
			if (!StringUtils.isEmpty((Object) point.getText().toString())) {
				twoWinSum += Integer.valueOf(point.getText().toString());
			}
		}
		int singleBetSum = 0;//第三项计算金额和
		for (int i = 0; i < singleBetLayout.getChildCount(); i++) {
			TextView point = (TextView) singleBetLayout.getChildAt(i).findViewById(R.id.jifen_count);
			if (!StringUtils.isEmpty((Object) point.getText().toString())) {
				singleBetSum += Integer.valueOf(point.getText().toString());
			}
		}
		betAmount = oneWinSum + twoWinSum + singleBetSum;//投注金额
		//应该付款的金币数即（单注金额*倍数）
		betMoneyText.setText("投" + betAmount*betMultiple + "金币");
		shouldPayText.setText("应付：" + betAmount*betMultiple + "金币");
		// Names are joined with '+' in a fixed order. For example, one-win and triple rows give
		// "独赢+单T".
		String playWay = "";//玩法类型
		if (oneWinSum > 0) {
			playWay += "独赢";
		}
		if (twoWinSum > 0) {
			if (!TextUtils.isEmpty(playWay)) {
				playWay += "+";
            }
			playWay += "连赢";
		}
		if (singleBetSum > 0) {
			if (!TextUtils.isEmpty(playWay)) {
				playWay += "+";
            }
			playWay += "单T";
		}
		balanceText.setText(""+goldAmount);
		playWayText.setText("类型：" + playWay);
		betDialog.show();
	}

	/**
	 * 更新玩法的标记
	 */
	private void updateMultiPlayFlag() {
		int oneWinCount = getBetItemCount(oneWinLayout);
		int twoWinCount = getBetItemCount(twoWinLayout);
		int singleBetCount = getBetItemCount(singleBetLayout);
		if ((oneWinCount > 0 && twoWinCount > 0)
				|| (twoWinCount > 0 && singleBetCount > 0)
				|| (oneWinCount > 0 && singleBetCount > 0)) {
			multiPlayFlag = true;
		} else {
			multiPlayFlag = false;
		}
	}

	/**
	 * 清空投注的布局文件
	 */
	private void clearBetLayouts() {
		oneWinLayout.removeAllViews();//清空所有的子View.
		twoWinLayout.removeAllViews();
		singleBetLayout.removeAllViews();
	}

	/**
	 * 跟新所有的数据
	 */
	private void computeMissValues() {

		String rmissionStrs = "";
		String lmissionStrs = "";
		for (int i = 1; i <= 11; i++) {
			rmissionStrs = rmissionStrs + String.valueOf(getOmitCounts().get(i, 0)) + ",";
		}
		for (int i = 1; i <= 11; i++) {
			lmissionStrs = lmissionStrs + String.valueOf(getMissCounts().get(i, 0)) + ",";
		}
		secondPosValues = lmissionStrs.split(",");
		thirdPosValues = rmissionStrs.split(",");
		// The first row comes from the server string, and its largest index is only looked for
		// when that string was given.
		maxFirstIndex = firstPosValues != null ? findMaxIndex(firstPosValues) : 0;
		maxSecondIndex = findMaxIndex(secondPosValues);
		maxThirdIndex = findMaxIndex(thirdPosValues);
	}

	/**
	 * 更新选中的投注方法
	 */
	private void syncCheckedPlayWays() {
		selectedPlayWays.clear();
		if (oneWinCheckBox.isChecked()) {
			selectedPlayWays.add(Integer.valueOf(0));
		}
		if (twoWinCheckBox.isChecked()) {
			selectedPlayWays.add(Integer.valueOf(1));
		}
		if (singleCheckBox.isChecked()) {
			selectedPlayWays.add(Integer.valueOf(2));
		}
	}

	/**
	 * Shows the issue label and the deadline text. The five last-number views read indices 0 to 4
	 * only when a drawn order is present.
	 */
	private void refreshHeader() {
		if (currentIssue != null) {
            issueText.setText(issueLabel + "场");
		}
        if (deadlineValue != null) {
            deadlineText.setText(deadlineValue);
        }
		if (resultHorses.size() > 0) {
        lastNumberView1.setText(resultHorses.get(0));
        lastNumberView2.setText(resultHorses.get(1));
        lastNumberView3.setText(resultHorses.get(2));
        lastNumberView4.setText(resultHorses.get(3));
        lastNumberView5.setText(resultHorses.get(4));
		}
	}
	
	/**
	 * First tick after one second, then one every second; onDestroy cancels the Timer.
	 */
	private void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTimer.schedule(new CountdownTask(), 1000, 1000);// 1s
	}

	/**
	 * Runs on the main thread, posted by CountdownTask. It only changes fields and posts messages,
	 * and all view work goes through uiHandler. Below zero the count restarts at 600 seconds, or
	 * at 20 in presale mode.
	 */
	private void tickCountdown() {
		// On the step below zero the cycle restarts, so a tick at 0 is followed by 600, or 20 in
		// presale mode.
		countdownSeconds = countdownSeconds - 1;
		if (countdownSeconds == -1) {
			countdownSeconds = 600;
			if (presaleMode) {
				countdownSeconds = 20;
			}
		}
		// Minutes and seconds from the remaining count. For example, 125 seconds gives "02:05".
		int i = (int) countdownSeconds / 60;
		int j = (int) countdownSeconds % 60;
		countdownLabel = StringUtils.padZero(i) + ":"
				+ StringUtils.padZero(j) ;
		// More than ten whole minutes left means the next issue has not opened yet. For example,
		// 900 seconds gives 15 minutes and shows the presale label instead of a time.
		if (i > 10) {
			countdownLabel = "预售中";
			issueOpen = false;
		}
		uiHandler.sendEmptyMessage(1);
		// Every third second the power-row frame moves on and the grid swaps rows through message
		// 2.
		if (countdownSeconds % 3 == 0) {
			frameIndex++;
			if (frameIndex > 3) {
				frameIndex = 1;
			}
			uiHandler.sendEmptyMessage(2);
		}

		// Every 30 seconds the issue data is refreshed. The lottery info is also asked for while
		// the issue is not open, except at 0, where the block below sends it.
		if (countdownSeconds % 30 == 0) {
			requestIssueInfo(1, 0);
			if (!issueOpen && countdownSeconds != 0) {
				requestSender.send(getListenerHandler(), GuessRequestFactory.buildLotteryRequest(getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), "124"));
			}
		}

		// At zero the race state is cleared, the next issue is requested and the waiting text is
		// shown.
		if (countdownSeconds == 0) {
			resetRaceState();
			requestSender.send(getListenerHandler(), GuessRequestFactory.buildLotteryRequest(getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), "124"));
			uiHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 初始化排名的布局
	 */
	private void initRaceLayouts() {
        raceViewStub.inflate();
        raceSideLayout.post(new Runnable() {
            @Override
            public void run() {
                raceHeight = raceSideLayout.getHeight();
				uiHandler.sendEmptyMessage(10);
            }
        });
		initRankLayouts();
		initHorseImages();
        hideRankLayouts(raceFinishLayouts);
        greenLineImage = (ImageView) findViewById(R.id.iv_greenline);
        readyGoLayout1 = (FrameLayout) findViewById(R.id.readygo_layout1);
        readyGoLayout2 = (FrameLayout) findViewById(R.id.readygo_layout2);
        horseScroll = (HorizontalScrollView) findViewById(R.id.hsv);
		horseScroll.setClickable(false);
	}

	/**
	 * 开始赛马的动画
	 */
	private void startHorseAnimations() {
            for (int i = 0; i < horseImageViews.size(); i++) {
                horseAnimationDrawables.get(i).start();
            }
	}

	/**
	 * Run at countdown zero. It clears the results and race flags and resets the preference, so
	 * the time alarm can show once in the next cycle.
	 */
	private void resetRaceState() {
		readyGoPlayed = false;
		issueOpen = false;
        raceFinished = false;
		if (resultHorses.size() > 0) {
			resultHorses.clear();
		}
        PreferenceUtil.putBoolean(HorseActivity.this, "currentissue", false);
	}
	/**
	 * 更新截止状态
	 */
	private void updateDeadlineVisibility() {
		if (issueOpen) {
			lastNumberLayout.setVisibility(View.VISIBLE);
            waitingText.setVisibility(View.GONE);
		} else {
			lastNumberLayout.setVisibility(View.GONE);
            waitingText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps a button label to a play-way index; any other label gives -1.
	 */
	private int getPlayWayIndex(String playWay) {
		return playWay.equals("独赢") ? 0 : playWay.equals("连赢") ? 1 : playWay.equals("单T") ? 2 : -1;
	}

	@Override
	public void onClick(final View view) {
		// The selected-horse count is read before the switch, because the play-way dialog hides
		// options based on it.
		final int size = selectedHorses.size();
		switch (view.getId()) {
			case R.id.betdialog_cancle:
				betDialog.dismiss();
				break;
			case R.id.betdialog_confirm: {
				MobclickAgent.onEvent(activityContext, "event_saima_touzhu_queren");
				betDialog.dismiss();
				// The balance comes from balanceText, which showBetDialog set from goldAmount, and
				// both strings must parse as ints.
				String balance = balanceText.getText().toString();
				String payAmount = "" + betAmount * betMultiple;
				if (Integer.valueOf(balance).intValue() >= Integer.valueOf(payAmount).intValue()) {
					updateMultiPlayFlag();
					String playWayCode = buildPlayWayCode();
					String content;
					// Removes the last ';'. One row such as "0307-01:02;" becomes "0307-01:02" and
					// its last two characters become the mode. Content that still contains ';'
					// after trimming means several rows and uses mode "02".
					if (buildBetSelection().contains(";")) {
						content = buildBetSelection().substring(0, buildBetSelection().length() - 1);
					} else {
						content = buildBetSelection();
					}
					String mode;
					if (content.contains(";")) {
						mode = "02";
					} else {
						mode = content.substring(content.length() - 2, content.length());
					}
					String multiple = "" + betMultiple;
					Logger.debug("DEBUG", "是否是多玩法" + multiPlayFlag + ",玩法 = " + playWayCode
							+ ",投注方式=" + mode + ",投注内容=" + content
							+ ",倍数 = " + multiple + ",期次 = " + betIssue);
					// bettingIssue was copied when the bet button was tapped. If the server has
					// reported a newer issue since, the user must confirm betting on it.
					if (!bettingIssue.equals(betIssue)) {
						showMissedIssueDialog(this, bettingIssue, betIssue);
					} else {
						placeBet(AppUtils.getChannel(activityContext), "124", playWayCode, mode, "", "" + multiple, payAmount, content, "", betIssue);
					}
				} else {
					showBetResultDialog(this, false, 1);
				}
				// The page data is requested again after every confirm, whatever the result.
				requestPageData();
				break;
			}
			case R.id.transview:
				transparentView.setVisibility(View.GONE);
			uiHandler.sendEmptyMessage(9);
			break;
        case R.id.duying://独赢
					// Unchecking removes the way at once; checking adds nothing here, because
					// syncCheckedPlayWays rebuilds the list when the dialog is confirmed.
					if (!((CheckBox) view).isChecked()) {
						selectedPlayWays.remove(Integer.valueOf(0));
					}
        	break;
		case R.id.lianying://连赢
				if (!((CheckBox) view).isChecked()) {
					selectedPlayWays.remove(Integer.valueOf(1));
				}
			break;
        case R.id.dant:
				if (!((CheckBox) view).isChecked()) {
					selectedPlayWays.remove(Integer.valueOf(2));
				}
			break;
            case R.id.dialog_cancle_btn:
				playWayDialog.dismiss();
			break;
            case R.id.dialog_yes_btn:
				syncCheckedPlayWays();
                updatePlayWayText();
				playWayDialog.dismiss();
			break;
            case R.id.time_ok:
				timeAlarmDialog.dismiss();
			break;
            case R.id.betresult_dialog_ok:
				betResultDialog.dismiss();
				Intent intent = new Intent(this, TreasureExchangeActivity.class);
				startActivity(intent);
			break;
			case R.id.betresult_dialog_cancle:
				betResultDialog.dismiss();
				break;
            case R.id.yes_btn:
				MobclickAgent.onEvent(activityContext,"event_saima_tianjia");
				int betSize = getSelectedCount();
				// Limits the total to ten rows. For example, 8 rows plus 3 chosen ways would make
				// 11, so a toast is shown instead.
				if (betSize > 9 || betSize + selectedPlayWays.size() > 10) {
					showToast("最多只能添加10组号码");
				} else if (selectedPlayWays.size() < 1) {
					openPlayWayDialog(size);
                } else {
                    // Showing the overlay grid and refreshing it makes the mode-1 adapter bind
                    // each selected horse, which starts its bet animation.
                    selectedBetGrid.setVisibility(View.VISIBLE);
                    selectedAdapter.notifyDataSetChanged();
                }
            break;
            case R.id.choseplay_btn:
				MobclickAgent.onEvent(activityContext,"event_saima_wanfa");
				openPlayWayDialog(size);
            break;
            case R.id.watchmatch_out:
				// While the ranking is in use, the race panel slides back in with message 10; the
				// panel is also made visible.
				if (rankShown) {
					uiHandler.sendEmptyMessage(10);
				}
                raceSideLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bet_btn:
				MobclickAgent.onEvent(activityContext,"event_saima_touzhu");
					// Copies the current issue so confirm can tell whether the server moved on
					// while the dialog was open.
					bettingIssue = betIssue;//期次号等于投注期次号
					if (bettingStatus == 0) {
						requestSender.send(getListenerHandler(), GuessRequestFactory.buildHorseRequest(getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), AppUtils.getChannel(activityContext)));
					}
					if (!isLoggedIn()) {
						final Intent loginIntent = new Intent(this, LoginActivity.class);
						startActivity(loginIntent);
					} else {
						showBetDialog();
					}
				break;
			default:
				break;
        }

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		initViews();
		// Sends the issue query with a second flag of 1, while the ticks send 0, then loads the
		// page data and the multiples list.
		requestIssueInfo(1, 1);
		requestPageData();
		loadMultipleList();
	}

	@Override
	protected void onDestroy() {
		// Cancels both Timers so no more ticks are posted, drops pending handler messages and
		// animators, and disposes of the stored subscriptions.
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (raceTimer != null) {
			raceTimer.cancel();
			raceTimer = null;
		}
		uiHandler.removeCallbacksAndMessages(null);
		HorseAnimations.stopAnimators(horseAnimators);
		if (goldMoneyDisposable != null) {
			goldMoneyDisposable.dispose();
			goldMoneyDisposable = null;
		}
		if (betDisposable != null) {
			betDisposable.dispose();
			betDisposable = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoggedIn()) {
			setRightButton((byte) 1, R.drawable.mybetrecordinfo_rightbtnnew, titleOnClickListener);
			loadGoldAmount();
		} else {
			setRightButton((byte) 0, R.string.loginandregister, titleOnClickListener);
		}
		requestSender.send(getListenerHandler(), GuessRequestFactory.buildLotteryRequest(getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), "124"));
	}

	@Override
	protected void onStop() {
		// Closes the gold popup when the screen is no longer visible.
		super.onStop();
		if (goldPopup.isShowing()) {
			goldPopup.dismiss();
		}
	}

	Disposable goldMoneyDisposable;
	Disposable betDisposable;
	/**
	 * On a "0000" code the server multiples are appended to multipleList; the picker reads it the
	 * next time it opens.
	 */
	public void loadMultipleList() {
		dataManager.getMultipleList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<GuessGameMultiple>() {
					@Override
					public void accept(GuessGameMultiple guessGameMultiple) {
						if (guessGameMultiple != null && "0000".equals(guessGameMultiple.getCode())) {
							multipleList.addAll(guessGameMultiple.getDataList());
						}
					}
				}, new ErrorConsumer(this));
	}

	ViewStub watchMatchStub;
	ViewStub raceViewStub;
	FrameLayout raceSideLayout;
	LinearLayout rankLayout;
	TextView waitingText;
	TextView deadlineText;
	TextView issueText;
	private boolean rankShown;
	TextView betMoneyText;
	private boolean readyGoPlayed;
	TextView countdownText;
	/**
	 * Seconds left in the cycle. parseCountdown sets it from the server time and tickCountdown
	 * decrements it.
	 */
	long countdownSeconds = 0;
	/**
	 * Per-horse strings for the three power rows. getView indexes them by grid position, so each
	 * needs at least 11 entries.
	 */
	String[] firstPosValues;
	String[] secondPosValues;
	String[] thirdPosValues;
	int screenWidth;
	int screenHeight;
	int dongHeight;

	/**
	 * A ViewStub can only be inflated once, so the stub is inflated and wired only while the
	 * button field is still null.
	 */
	public void inflateWatchMatch() {
		if (watchMatchOutView == null) {
			watchMatchStub.inflate();
			watchMatchOutView = (ImageView) findViewById(R.id.watchmatch_out);
			watchMatchOutView.setOnClickListener(HorseActivity.this);
		}
	}

	/**
	 * Created on first use and keyed by horse number 1 to 11; computeMissValues reads it for the
	 * second row.
	 */
	public SparseArray<Integer> getMissCounts() {
		if (leftMissCounts == null) {
			leftMissCounts = new SparseArray<Integer>();
		}
		return leftMissCounts;
	}

	/**
	 * Created on first use, like the left map, and read for the third row.
	 */
	public SparseArray<Integer> getOmitCounts() {
		if (rightMissCounts == null) {
			rightMissCounts = new SparseArray<Integer>();
		}
		return rightMissCounts;
	}

	static class HorseViewHolder {
		ImageView pictureView;//马头图片
		LinearLayout powerLayout1;
		LinearLayout powerLayout2;
		LinearLayout powerLayout3;
		TextView idText;//马id
		TextView powerText;//第一个球
		TextView powerText2;//第二个球
		TextView powerText3;//第三个球
	}

	/**
	 * Mode 0 shows all eleven horses and reacts to taps. Mode 1 hides unselected horses and starts
	 * the fly-in animation of the selected ones from getView.
	 */
	class HorseGridAdapter extends BaseAdapter {
		private boolean animating;
		private Context context;
		private int mode;//区分两个点击区域

		public HorseGridAdapter(Context context, int mode) {
			this.mode = mode;
			this.context = context;
		}
		/**
		 * fillAfter keeps both views where their animations end, so the row that slid out stays
		 * out of view.
		 */
		public void animateSwap(Context context, View outView, View inView) {
			Animation inAnim = AnimationUtils.loadAnimation(context,
					R.anim.slide_in_from_bottom);
			inAnim.setFillAfter(true);
			Animation outAnim = AnimationUtils.loadAnimation(context,
					R.anim.slide_out_to_top);
			outAnim.setFillAfter(true);
			outView.startAnimation(outAnim);
			inView.startAnimation(inAnim);
		}

		/**
		 * 显示对应队列的球
		 */
		public void showPowerLayout(HorseViewHolder holder, int idx) {
			switch (idx) {
				case 1:
					holder.powerLayout3.setVisibility(View.GONE);
					holder.powerLayout1.setVisibility(View.VISIBLE);
					holder.powerLayout2.setVisibility(View.VISIBLE);
					animateSwap(context, holder.powerLayout1, holder.powerLayout2);
					break;
				case 2:
					holder.powerLayout1.setVisibility(View.GONE);
					holder.powerLayout3.setVisibility(View.VISIBLE);
					holder.powerLayout2.setVisibility(View.VISIBLE);
					animateSwap(context, holder.powerLayout2, holder.powerLayout3);
					break;
				case 3:
					holder.powerLayout2.setVisibility(View.GONE);
					holder.powerLayout1.setVisibility(View.VISIBLE);
					holder.powerLayout3.setVisibility(View.VISIBLE);
					animateSwap(context, holder.powerLayout3, holder.powerLayout1);
					break;
				default:
					break;
			}
		}

		/**
		 * 设置动画的帧
		 */
		public void setAnimating(boolean flag) {
			animating = flag;
		}

		@Override
		public int getCount() {
			return horseIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HorseViewHolder holder;
			if (convertView == null) {
				holder = new HorseViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.horsefragment_gv_item, parent, false);
				holder.pictureView = (ImageView) convertView.findViewById(R.id.horse_item_pic);
				holder.idText = (TextView) convertView.findViewById(R.id.horse_item_id);
				holder.powerText = (TextView) convertView.findViewById(R.id.horse_item_power);
				holder.powerText2 = (TextView) convertView.findViewById(R.id.horse_item_power2);
				holder.powerText3 = (TextView) convertView.findViewById(R.id.horse_item_power3);
				holder.powerLayout1 = (LinearLayout) convertView.findViewById(R.id.horse_item_power_layout1);
				holder.powerLayout2 = (LinearLayout) convertView.findViewById(R.id.horse_item_power_layout2);
				holder.powerLayout3 = (LinearLayout) convertView.findViewById(R.id.horse_item_power_layout3);
				convertView.setTag(holder);
			} else {
				holder = (HorseViewHolder) convertView.getTag();
			}
			//根据是否选中修改背景
			if (selectedHorses.contains(horseIds[position])) {
				holder.pictureView.setBackgroundResource(R.drawable.horse_item_pic_selected);
				holder.powerText.setTextColor(Color.parseColor("#dcefb7"));
				holder.powerText2.setTextColor(Color.parseColor("#dcefb7"));
				holder.powerText3.setTextColor(Color.parseColor("#dcefb7"));
				holder.idText.setTextColor(Color.parseColor("#f2ff60"));
			} else {
				if (firstPosValues != null) {
					holder.powerText.setText(firstPosValues[position]);
					if (position == maxFirstIndex) {
						holder.powerText.setTextColor(Color.parseColor("#ffb129"));
					} else {
						holder.powerText.setTextColor(Color.parseColor("#5da335"));
					}
				} else {
					holder.powerText.setText("-");
				}
				if (secondPosValues != null) {
					holder.powerText2.setText(secondPosValues[position]);
					if (position == maxSecondIndex) {
						holder.powerText2.setTextColor(Color.parseColor("#ffb129"));
					} else {
						holder.powerText2.setTextColor(Color.parseColor("#5da335"));
					}
				} else {
					holder.powerText2.setText("-");
				}
				if (thirdPosValues != null) {
					holder.powerText3.setText(thirdPosValues[position]);
					if (position == maxThirdIndex) {
						holder.powerText3.setTextColor(Color.parseColor("#ffb129"));
					} else {
						holder.powerText3.setTextColor(Color.parseColor("#5da335"));
					}
				} else {
					holder.powerText3.setText("-");
				}
				holder.pictureView.setBackgroundResource(R.drawable.horse_item_pic);
				holder.idText.setTextColor(Color.parseColor("#5da335"));
			}

			// The bet animation starts from getView, so it runs whenever this mode-1 adapter binds
			// a selected horse.
			if (mode == 1) {//选中项播放投注动画
				if (selectedHorses.contains(horseIds[position])) {
					final int[] offsets = horseOffsetMap.get(horseIds[position]);
					startBetAnimation(convertView, offsets[0], offsets[1]);
				}
			}
			if (mode == 1) {
				if (selectedHorses.contains(horseIds[position])) {
					convertView.setVisibility(View.VISIBLE);
				} else {
					convertView.setVisibility(View.GONE);
				}
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
			holder.idText.setText(horseIds[position]);
			if (animating) {
				showPowerLayout(holder, frameIndex);
			}
			// The swap flag is cleared once the last cell is bound, so each message 2 gives one
			// swap per cell.
			if (position == 10) {
				animating = false;
			}
			return convertView;
		}
	}

	/**
	 * 开始投注的动画
	 */
	public void startBetAnimation(View view, final int offsetX, final int offsetY) {
		final AnimatorSet set = new AnimatorSet();
		ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1f, 0.3f });
		ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1f, 0.3f });
		ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0f, (offsetY + 1) * 550 });
		ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", new float[] { 0f, offsetX * -900 });
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[] { 1f, 0f });
		set.playTogether(moveY, fadeOut, moveX, shrinkX, shrinkY);
		set.setDuration(700);
		set.setStartDelay(betAnimCount * 80);
		betAnimCount++;
		set.start();
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				betAnimDone++;
				// Waits for every selected horse's animation to end before adding rows, because
				// addBetItems reads the selection that is cleared right after it.
				if (betAnimDone > selectedHorses.size() - 1) {
					// 等待最后一个动画结束，显示已投列表
					addBetItems(selectedPlayWays, selectedHorses);
					selectedBetGrid.setVisibility(View.GONE);
					betAnimCount = 0;
					selectedHorses.clear();
					horseAdapter.notifyDataSetChanged();
					betAnimDone = 0;
					setBetButtonsEnabled(false);
				}
			}
		});
	}

	/**
	 * Sorts the horses in place and adds one row for each chosen way, with a ball per horse, the
	 * joined ids as tag and the bet count. For example, horses 07 and 03 for two-win give balls 03
	 * and 07, tag "0307" and count 2*2*1/2 = 2.
	 */
	void addBetItems(ArrayList<Integer> playWays, ArrayList<String> horses) {
		ArrayList<String> sortedList = sortNumerically(horses);
		int wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, getResources().getDisplayMetrics());// 投注图标
		LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(wh, wh);
		textViewParam.setMargins(0, 6, 10, 10);// 左上右下
		if (playWays.contains(Integer.valueOf(0))) {
			final View view = LayoutInflater.from(HorseActivity.this).inflate(R.layout.bet_item_layout2, null);
			LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.bet_ll);
			TextView textView = (TextView) view.findViewById(R.id.jifen_count);
			RelativeLayout delete_rl = (RelativeLayout) view.findViewById(R.id.jifen_delete_rl);
			// Deleting a row removes it. When no rows remain in any layout, the bet button is
			// disabled again.
			delete_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 移除独赢的布局
						oneWinLayout.removeView(view);
					if (getSelectedCount() < 1) {
						betButton.setBackgroundResource(R.drawable.horse_betbtn);
						betButton.setClickable(false);
						oneWinEmpty = true;
					}
				}
			});
			for (int j = 0; j < sortedList.size(); j++) {
				Button balloffbutton = new Button(this);
				balloffbutton.setBackgroundResource(R.drawable.horse_redball);
				balloffbutton.setLayoutParams(textViewParam);
				balloffbutton.setTextColor(Color.WHITE);
				balloffbutton.setTextSize(9);
				balloffbutton.setPadding(0, 0, 0, 0);
				balloffbutton.setText(sortedList.get(j));
				linearlayout.addView(balloffbutton);
			}
			view.setTag(joinStrings(sortedList));
			oneWinLayout.addView(view);
			int i = calcCombinations(0, sortedList.size());//独赢计算注数
			textView.setText(String.valueOf(i));
		}
		if (playWays.contains(Integer.valueOf(1))) {
			final View view = LayoutInflater.from(HorseActivity.this).inflate(R.layout.bet_item_layout2, null);
			LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.bet_ll);
			TextView textView = (TextView) view.findViewById(R.id.jifen_count);
			RelativeLayout delete_rl = (RelativeLayout) view.findViewById(R.id.jifen_delete_rl);
			delete_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						twoWinLayout.removeView(view);
					if (getSelectedCount() < 1) {
						betButton.setBackgroundResource(R.drawable.horse_betbtn);
						betButton.setClickable(false);
						twoWinEmpty = true;
					}
				}
			});
			for (int j = 0; j < sortedList.size(); j++) {
				Button balloffbutton = new Button(this);
				balloffbutton.setBackgroundResource(R.drawable.horse_redball);
				balloffbutton.setLayoutParams(textViewParam);
				balloffbutton.setTextColor(Color.WHITE);
				balloffbutton.setTextSize(9);
				balloffbutton.setPadding(0, 0, 0, 0);
				balloffbutton.setText(sortedList.get(j));
				linearlayout.addView(balloffbutton);
			}
			view.setTag(joinStrings(sortedList));
			twoWinLayout.addView(view);
			int i = calcCombinations(1, sortedList.size());
			textView.setText(String.valueOf(i));
		}
		if (playWays.contains(Integer.valueOf(2))) {
			final View view = LayoutInflater.from(HorseActivity.this).inflate(R.layout.bet_item_layout2, null);
			LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.bet_ll);
			TextView textView = (TextView) view.findViewById(R.id.jifen_count);
			RelativeLayout delete_rl = (RelativeLayout) view.findViewById(R.id.jifen_delete_rl);
			delete_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						singleBetLayout.removeView(view);
					if (getSelectedCount() < 1) {
						betButton.setBackgroundResource(R.drawable.horse_betbtn);
						betButton.setClickable(false);
						singleEmpty = true;
					}
				}
			});
			for (int j = 0; j < sortedList.size(); j++) {
				Button balloffbutton = new Button(this);
				balloffbutton.setBackgroundResource(R.drawable.horse_redball);
				balloffbutton.setLayoutParams(textViewParam);
				balloffbutton.setTextColor(Color.WHITE);
				balloffbutton.setTextSize(9);
				balloffbutton.setPadding(0, 0, 0, 0);
				balloffbutton.setText(sortedList.get(j));
				linearlayout.addView(balloffbutton);
			}
			view.setTag(joinStrings(sortedList));
			singleBetLayout.addView(view);
			int i = calcCombinations(2, sortedList.size());
			textView.setText(String.valueOf(i));
		}
		// Any row enables betting; the chosen ways are then cleared, so the next add needs a way
		// chosen again.
		if (getSelectedCount() > 0) {
			betButton.setBackgroundResource(R.drawable.horse_btn_selector);
			betButton.setClickable(true);
		}
		selectedPlayWays.clear();
	}
	void openPlayWayDialog(int i) {
		showPlayWayDialog(i);
	}
	/**
	 * Brings back checkboxes hidden by an earlier opening before the new size rules are applied.
	 */
	void showPlayWayCheckboxes() {
		if (oneWinCheckBox.getVisibility() == View.GONE) {
			oneWinCheckBox.setVisibility(View.VISIBLE);
		}
		if (twoWinCheckBox.getVisibility() == View.GONE) {
			twoWinCheckBox.setVisibility(View.VISIBLE);
		}
		if (singleCheckBox.getVisibility() == View.GONE) {
			singleCheckBox.setVisibility(View.VISIBLE);
		}
	}

	private TextView oneWinLabel;
	private TextView twoWinLabel;
	private TextView singleLabel;
	@Override
	public void onSpecialMessage(int irb, Message message) {
		requestPageData();
	}

	@Override
	public void onRequestResult(int irb, Message message, boolean boo) {

	}

	@Override
	public void onRequestResult(int irb, Message message) {
		hideLoadingLogo();
		if (irb == 1583) {
			LotteryShowInfo result = (LotteryShowInfo) message.obj;
			String countdown = result.remainTime;
			String lastResult = result.lastResult;// 上期开奖号码
			String msg = result.issue;// 当前期次号
			parseCountdown(countdown);
			Logger.debug("DEBUG", "剩余时间=" + countdown + "/n/r上期开奖 = "
					+ lastResult + "/n/r期次=" + msg);
			handleIssueInfo(lastResult, msg);
		} else if (irb == 805) {
			ArrayList<DataMissionBall> missionlist = (ArrayList<DataMissionBall>) message.obj;
			// Values arrive as lists under keys 26, 29 and 31. The first-row string is used only
			// when it is not empty.
			if (missionlist.size() > 0) {
				ArrayList<DataMissionItemBall> totalItems = missionlist.get(0).getListByKey(26);
				ArrayList<DataMissionItemBall> rightItems = missionlist.get(0).getListByKey(29);
				ArrayList<DataMissionItemBall> leftItems = missionlist.get(0).getListByKey(31);
				String result = missionlist.get(0).getQianOneYl();
				if (!TextUtils.isEmpty(result)) {
					firstPosValues = result.split(",");
				}
				// The maps are replaced only when the key-26 list holds at least 11 items. Only
				// entries marked "zs" are kept, keyed by their number.
				if (totalItems.size() >= 11) {
					getMissCounts().clear();
					getOmitCounts().clear();
					int sizel = rightItems.size();
					for (int n = 0; n < sizel; n++) {
						if (rightItems.get(n).getWeiShu().equals("zs")) {
							getOmitCounts().put(Integer.parseInt(rightItems.get(n).getNum()), rightItems.get(n).getMissionCount());
						}
						if (n < leftItems.size()) {
							if (leftItems.get(n).getWeiShu().equals("zs")) {
								getMissCounts().put(Integer.parseInt(leftItems.get(n).getNum()), leftItems.get(n).getMissionCount());
							}
						}
					}
				}
				// Recomputed even when the maps were not refreshed, so the arrays and
				// largest-value indices follow the latest data.
				computeMissValues();
			}
			horseAdapter.notifyDataSetChanged();
			selectedAdapter.notifyDataSetChanged();
		} else if (irb == 1601) {
			BetStatusInfo betStatusInfo = (BetStatusInfo) message.obj;
			bettingStatus = betStatusInfo.status;
			bettingInfo = betStatusInfo.info;
		}
		ActivityManager am = (ActivityManager) HorseActivity.this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
	}

	/**
	 * 处理期号信息
	 */
	private void handleIssueInfo(String result, String msg) {
		String[] values;
		if (result != null) {
			values = result.split("#");
			currentIssue = values[0];// 期号
			issueNo = currentIssue;
			// Takes the last two digits of the last issue using the current issue's length, so
			// both should be the same length.
			issueLabel = StringUtils.substring(currentIssue, msg.length() - 2,
					msg.length());// 上期期号后2位
            deadlineValue = StringUtils.substring(msg, msg.length() - 2, msg.length());// 当前期次号后2位
			resultNumbers = values[1].split(",");
            // Both issue strings must parse as ints.
            if (Integer.valueOf(msg) - Integer.valueOf(currentIssue) == 1) {//上一期号是否开奖判断
                issueOpen = true;
				setResultHorses(resultNumbers);
				//期次号相差1且奖期差大于0时开始赛马
				if (missedIssueCount > 0) {
					if (!rankInitialized) {
						initRankViews();
						rankInitialized = true;
					}else {
						// Races after the first reuse the animators, retimed for the new drawn
						// order: placed horses by finishing position, the rest through the cycle.
						for (int i = 0; i < horseAnimators.size(); i++) {
							boolean placed = resultHorses.contains(horseIds[i]);
							horseAnimators.get(i).setDuration(placed ? getHorseDelay(horseIds[i]) : nextHorseDelay());
							horseAnimators.get(i).setInterpolator(new HorseAnimations.RaceInterpolator(placed ? 0 : -1));
						}
						uiHandler.sendEmptyMessage(10);
					}
					uiHandler.sendEmptyMessage(3);
				}
			} else {
                missedIssueCount++;
                issueOpen = false;
                issueLabel = Integer.parseInt(issueLabel) + 1 > 9 ? Integer.parseInt(issueLabel) + 1 + "" : "0" + (Integer.parseInt(issueLabel) + 1);
			}
			updateDeadlineVisibility();
            // The alarm shows only when the preference flag is unset and the server is more than
            // one issue ahead of the last draw.
            if (!PreferenceUtil.getBoolean(HorseActivity.this, "currentissue") && Integer.valueOf(msg) - Integer.valueOf(currentIssue) > 1) {
				showTimeAlarmDialog(this, issueNo, msg);
			}
			betIssue = msg;
            deadlineValue = "距"+ deadlineValue + "场截止";
            refreshHeader();
		}
        // In presale the label becomes an HTML snippet. refreshHeader has already run, so the next
        // refresh uses it.
        if (countdownLabel.equals("预售中")) {
            issueLabel = "<font color='#838383'>当日截期</font>";
        }
	}

	/**
	 * Disabling also resets the play-way label, so the next selection sets it afresh.
	 */
	private void setBetButtonsEnabled(boolean flag) {
		if (flag) {
			playWayButton.setBackgroundResource(R.drawable.horse_btn_selector);
            playWayButton.setClickable(true);
			confirmButton.setBackgroundResource(R.drawable.horse_yesbtn_selector);
			confirmButton.setClickable(true);
		}else {
			playWayButton.setBackgroundResource(R.drawable.horse_betbtn);
			playWayButton.setClickable(false);
            playWayButton.setText("玩法");
			confirmButton.setBackgroundResource(R.drawable.horse_betbtn);
			confirmButton.setClickable(false);
		}
	}

	/**
	 * A new dialog is built on each call. One horse allows only one-win, and two horses hide the
	 * triple option. Ways already chosen are pre-checked.
	 */
	private void showPlayWayDialog(int size) {
		playWayDialog = new AlertDialog.Builder(HorseActivity.this).show();
		View view = LayoutInflater.from(HorseActivity.this).inflate(R.layout.playwaydialog_layout, null);
		playWayDialog.setContentView(view);
        oneWinLabel = (TextView) view.findViewById(R.id.text_duying);
        twoWinLabel = (TextView) view.findViewById(R.id.text_lianying);
        singleLabel = (TextView) view.findViewById(R.id.text_dant);
        oneWinCheckBox = (CheckBox) view.findViewById(R.id.duying);
        twoWinCheckBox = (CheckBox) view.findViewById(R.id.lianying);
        singleCheckBox = (CheckBox) view.findViewById(R.id.dant);
        playWayCancelText = (TextView) view.findViewById(R.id.dialog_cancle_btn);
        playWayConfirmText = (TextView) view.findViewById(R.id.dialog_yes_btn);
		showPlayWayCheckboxes();
		int i = selectedPlayWays.size();
		if (size == 1) {
			twoWinCheckBox.setVisibility(View.GONE);
			singleLabel.setVisibility(View.GONE);
			twoWinLabel.setVisibility(View.GONE);
			singleCheckBox.setVisibility(View.GONE);
		} else if (size == 2) {
			singleCheckBox.setVisibility(View.GONE);
			singleLabel.setVisibility(View.GONE);

		}
		for (int k = 0; k < i; k++) {
			int currIndex = selectedPlayWays.get(k).intValue();
			if (currIndex == 0) {
				oneWinCheckBox.setChecked(true);
			} else if (currIndex == 1) {
				twoWinCheckBox.setChecked(true);
			} else if (currIndex == 2) {
				singleCheckBox.setChecked(true);
			}
		}
		playWayDialog.setCanceledOnTouchOutside(false);
		playWayCancelText.setOnClickListener(this);
		playWayConfirmText.setOnClickListener(this);
		oneWinCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		twoWinCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		singleCheckBox.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Parses "HH:MM:SS" into seconds. For example, "00:09:45" gives 585. The text must have at
	 * least three numeric parts.
	 */
	private void parseCountdown(String timer) {
		if (timer != null) {
			String arr[] = timer.split(":");
			int hour = Integer.parseInt(arr[0]) * 3600
					+ Integer.parseInt(arr[1]) * 60;
			countdownSeconds = Integer.parseInt(arr[2]) + hour;
		}
	}

	/**
	 * Builds the record query for game code "124", sets the listener handler as its callback and
	 * sends it.
	 */
	private void requestIssueInfo(int i, int j) {
		com.sylevo.caibo.params.RecordQuery query = RequestFactory.create(getLoginUserId(), "", "124", i, j);
		query.setCallback(getListenerHandler());
		RequestSender.getInstance().sendBetRecord(query);
	}

	/**
	 * The content, mode and play-way code are fixed when the dialog opens. The issue is read again
	 * when OK is tapped, so the bet goes to the newest issue.
	 */
	private void showMissedIssueDialog(Context context, final String betDialogMsg, String serverIssueMsg) {
		if (missIssueDialog != null) {
			if (missIssueDialog.isShowing()) {
				missIssueDialog.dismiss();
			}
			missIssueDialog = null;
		}
		// Shows only the last two digits of each issue, so both strings need at least two
		// characters.
		String currentNumber = serverIssueMsg.substring(serverIssueMsg.length() - 2, serverIssueMsg.length());
		String allAddress = betDialogMsg.substring(betDialogMsg.length() - 2, betDialogMsg.length());
		String message = allAddress + "场已截止，当前只能投注" + currentNumber + "场，" + "\n是否继续投注？" + "\n";
		missIssueDialog = new AlertDialog.Builder(context).show();
		missIssueDialog.setContentView(R.layout.betmiss_issuedialog);
		TextView tishimsg = (TextView) missIssueDialog.findViewById(R.id.betmiss_tishimsg);
		Button ok = (Button) missIssueDialog.findViewById(R.id.betmiss_dialog_ok);
        updateMultiPlayFlag();
		final String playWayCode = buildPlayWayCode();
        String str = buildBetSelection();
        final String content;
        if (str.contains(";")) {
            content = str.substring(0, str.length() - 1);
        } else {
            content = str;
        }
        String mode;
        if (content.contains(";")) {
            mode = "02";
        } else {
            mode=content.substring(content.length()-2,content.length());
        }
        final String bet_plan_code = "";
        final String betMultipleText = betMultiple + "";
        final String betMode = mode;
        final String betContent = content;
        ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				missIssueDialog.dismiss();
				placeBet(AppUtils.getChannel(activityContext), "124", playWayCode, betMode, bet_plan_code, "" + betMultipleText, "" + (betAmount * betMultiple), betContent, "", betIssue);
			}
		});
		Button cancle = (Button) missIssueDialog.findViewById(R.id.betmiss_dialog_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				missIssueDialog.dismiss();
			}
		});
		tishimsg.setText(message);
	}

	/**
	 * 计算注数
	 * @param way 玩法
	 * @param count 选中的球的数量
	 */
	int calcCombinations(int way, int count) {
		int total = 0;
		switch (way) {
			case 0:
				total = 2 * count;
				break;
			case 1:
				total = 2 * count * (count - 1) / 2;
				break;
			case 2:
				total = 2 * count * (count - 1) * (count - 2) / 6;
				break;
			default:
				break;
		}
		return total;
	}

	/**
	 * Returns the first index holding the largest value, so a tie keeps the earlier horse. The
	 * array must not be empty and every entry must parse as an int.
	 */
	private int findMaxIndex(String[] values) {
			int maxIndex = 0;
			int maxValue = Integer.valueOf(values[maxIndex]).intValue();
		for (int i = 1; i < values.length; i++) {
				int currValue = Integer.valueOf(values[i]).intValue();
			if (maxValue < currValue) {
				maxValue = currValue;
				maxIndex = i;
			}
		}
			return maxIndex;
	}

	/**
	 * Each horse is sent 1.66 screen widths to the right. Placed horses are timed by finishing
	 * position and the rest by nextHorseDelay. The lists are appended to, so this runs once only,
	 * and each image background must be an AnimationDrawable.
	 */
	private void initHorseAnimations(ArrayList<String> list) {
        for (int i = 0; i < horseImageViews.size(); i++) {
            ImageView imageView = horseImageViews.get(i);
            imageView.setTag(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{screenWidth * 1.66f});
            if (list.contains(horseIds[i])) {
                animator.setDuration(getHorseDelay(horseIds[i]));
                animator.setInterpolator(new HorseAnimations.RaceInterpolator(0));
            } else {
                animator.setDuration(nextHorseDelay());
                animator.setInterpolator(new HorseAnimations.RaceInterpolator(-1));
            }
            horseAnimators.add(animator);
        }
        for (int i = 0; i < horseImageViews.size(); i++) {
            horseAnimationDrawables.add((AnimationDrawable) horseImageViews.get(i).getBackground());
        }

		if (firstRender) {
			bindHorseAnimators();
			firstRender = false;
		}
	}

	/**
	 * 隐藏结果排行
	 */
	private void hideRankLayouts(ArrayList<LinearLayout> layouts) {
		for (int i = 0; i < layouts.size(); i++) {
			layouts.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Return String array after numeric sorting it.
	 */
	ArrayList<String> sortNumerically(ArrayList<String> horses) {
		Collections.sort(horses, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				return compareNumeric(s1, s2);
			}

			public int compareNumeric(String s1, String s2) {
				int i = Integer.valueOf(s1).intValue();
				int j = Integer.valueOf(s2).intValue();
				return i > j ? 1 : -1;
			}
		});
		return horses;
	}

	/**
	 * On a "0000" code the balance is stored and shown in the gold popup. Each call replaces the
	 * stored disposable that onDestroy disposes of.
	 */
	public void loadGoldAmount() {
		goldMoneyDisposable = dataManager.getUserGoldAmount(AppUtils.getChannel(activityContext))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<GoldenMoney>() {
					@Override
					public void accept(GoldenMoney goldenMoney) {
						if (goldenMoney!= null && goldenMoney.getCode().equals("0000")) {
							goldAmount = goldenMoney.getData().getGold_amount();
							(goldPopup).setJinbiCount(goldAmount);
						}
					}
				}, new ErrorConsumer(this));
	}
}
