/*
 * Runs a full-screen popup for a five-horse betting game in rounds, driven by server data and
 * local timers. Opening it loads the current issue, odds, countdown, all-player totals, the user's
 * own stakes and gold balance. Bets fly coin sprites into per-horse areas and update shared
 * counters. When the timer runs out, the popup switches to race mode and polls for the winning
 * number, then starts the racing view. A TitledList event at the end of the race shows the result,
 * and resultHandler and countdownHandler then fade to the result table and start the next round
 * after five seconds.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.model.RaceReport;
import com.sylevo.cp365.model.ScoreRecord;
import com.sylevo.cp365.model.TitledList;
import com.sylevo.cp365.adapter.HorseRecordAdapter;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.CurIssueCount;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.sylevo.cp365.caibodata.LiveHorseBetData;
import com.sylevo.cp365.caibodata.LiveHorseCurIssue;
import com.sylevo.cp365.caibodata.LiveHorseGetIssueNum;
import com.sylevo.cp365.caibodata.LiveHorseNumList;
import com.sylevo.cp365.caibodata.LiveHorsePlayWayData;
import com.sylevo.cp365.caibodata.MyCurrentIssueCount;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseRacingView;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.pridavio.expert.recommend.app.helper.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.schedulers.Schedulers;

/**
 * Owns the popup and every view bound from its layout. Callers construct it, call show2 to open,
 * hide to close with an animation, and onDestroy when it will not be used again.
 */
public class LiveHorsePopwindow {

    /**
     * Date part of the previous record handled in loadBetRecords. A record whose date matches it
     * gets no date heading.
     */
    String lastBetDate = "";
    private PopupWindow popupWindow;
    private Context context;
    String gameCode;
    int gameId;
    CaiboApi apiService;
    /**
     * Coin sprites decoded once in the constructor and recycled in onDestroy. bet6666Bitmap is
     * drawn only for 6666-coin bets, and bestBitmap for every other amount and for coins dropped
     * from round totals.
     */
    Bitmap bestBitmap;
    Bitmap bet6666Bitmap;
    /**
     * Measured height of rl_bottom, used as the off-screen offset for the slide-in and slide-out
     * animations. It stays 0 until show2 first measures it after layout.
     */
    int bottomHeight;

    /**
     * Backing list shared with betRecordAdapter; loadBetRecords clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<HorseMyBet.DataEntity> betRecords = new ArrayList<>();


    @BindView(R.id.livehorse_tv_playway)
    TextView tv_playway;
    @BindView(R.id.livehorse_racingview)
    LiveHorseRacingView mRacingView;

    @BindView(R.id.livehorse_ll_playway)
    LinearLayout ll_playWay;

    @BindView(R.id.livehorse_ll_lotteryhistory)
    LinearLayout ll_lotterylist;

    @BindView(R.id.livehorse_lotteryhistory)
    RecyclerView lotteryHistoryRecycler;

    @BindView(R.id.livehorse_popup_container)
    RelativeLayout container;


    @BindView(R.id.playwayinfo)
    TextView tv_playwayinfo;

    //tv_issue Date+最新奖期
    @BindView(R.id.issue)
    TextView tv_issue;
    @BindView(R.id.livehorse_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.horse_firstrow)
    PercentRelativeLayout mHorseFirstrow;
    @BindView(R.id.horse_secondrow)
    LinearLayout mHorseSecondrow;
    @BindView(R.id.livehorse_bottombar)
    RelativeLayout mLivehorseBottombar;
    @BindView(R.id.rl_winresult)
    RelativeLayout rl_winresult;
    @BindView(R.id.livehorse_rl_result)
    RelativeLayout rl_result;
    final int pageSize = 20;

    /**
     * Footer row of the bet record list, created the first time the panel opens. It stays hidden
     * until a record load succeeds.
     */
    TextView moreRecordsHint;
    @BindView(R.id.livehorse_readygo)
    ImageView img_readygo;

    @BindView(R.id.rl_countdown)
    RelativeLayout rl_countdown;

    /**
     * Odds strings for the current issue: index 0 is horse "1" and index 4 is horse "5". They are
     * replaced only when the server string splits into at least five parts, and are parsed as
     * floats when bonuses are computed.
     */
    String[] odds;
    @BindView(R.id.recyclerview_betrecord)
    RecyclerView recycler_betrecord;

    @BindViews({R.id.livehorse_result_tv_one,
            R.id.livehorse_result_tv_two,
            R.id.livehorse_result_tv_three,
            R.id.livehorse_result_tv_four,
            R.id.livehorse_result_tv_five})
    List<TextView> resulthorses;

    @BindViews({R.id.livehorse_result_tv_oddone,
            R.id.livehorse_result_tv_oddtwo,
            R.id.livehorse_result_tv_oddthree,
            R.id.livehorse_result_tv_oddfour,
            R.id.livehorse_result_tv_oddfive})
    List<TextView> resultodds;

    @BindViews({R.id.livehorse_result_tv_moneyone,
            R.id.livehorse_result_tv_moneytwo,
            R.id.livehorse_result_tv_moneythree,
            R.id.livehorse_result_tv_moneyfour,
            R.id.livehorse_result_tv_moneyfive})
    List<TextView> resultmoneys;

    @BindViews({R.id.livehorse_result_tv_bonusone,
            R.id.livehorse_result_tv_bonustwo,
            R.id.livehorse_result_tv_bonusthree,
            R.id.livehorse_result_tv_bonusfour,
            R.id.livehorse_result_tv_bonusfive})
    List<TextView> resultbonuses;

    @BindView(R.id.ll_betreocrd)
    LinearLayout ll_betrecord;

    @BindView(R.id.tv_betrecord)
    TextView tv_betrecord;

    @BindView(R.id.tv_winhorseresult)
    TextView tv_winrsult;
    @BindView(R.id.img_winresult_win)
    ImageView img_winresultwin;
    @BindView(R.id.img_result_countdown)
    ImageView img_resultcountdown;

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;


    /**
     * showAnimator and hideAnimator are kept so that a new slide is not started while one of them
     * is running. readyAnimator is the endless "ready" pulse, which loadWinNumber and hide cancel.
     */
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    ObjectAnimator readyAnimator;
    /**
     * resultHandler: message 0 swaps the win banner for the result table, and message 1 starts a
     * new round. countdownHandler: messages 5 down to 1 step the result countdown image.
     */
    Handler resultHandler;
    Handler countdownHandler;

    @BindView(R.id.coin_6)
    ImageView img_coin6;
    @BindView(R.id.coin_66)
    ImageView img_coin66;
    @BindView(R.id.coin_666)
    ImageView img_coin666;
    @BindView(R.id.coin_6666)
    ImageView img_coin6666;

    @BindView(R.id.tv_betcount_horseone)
    TextView tv_betcount_horseone;
    @BindView(R.id.tv_betcount_horsetwo)
    TextView tv_betcount_horsetwo;
    @BindView(R.id.tv_betcount_horsethree)
    TextView tv_betcount_horsethree;
    @BindView(R.id.tv_betcount_horsefour)
    TextView tv_betcount_horsefour;
    @BindView(R.id.tv_betcount_horsefive)
    TextView tv_betcount_horsefive;
    @BindView(R.id.tv_odds_horseone)
    TextView tv_odds_horseone;
    @BindView(R.id.tv_odds_horsetwo)
    TextView tv_odds_horsetwo;
    @BindView(R.id.tv_odds_horsethree)
    TextView tv_odds_horsethree;
    @BindView(R.id.tv_odds_horsefour)
    TextView tv_odds_horsefour;
    @BindView(R.id.tv_odds_horsefive)
    TextView tv_odds_horsefive;


    /**
     * Timer and task behind the betting countdown. loadCurrentIssue creates both, and
     * cancelCountdown discards both, because a cancelled java.util.Timer cannot schedule again.
     */
    TimerTask countdownTask;
    Timer countdownTimer;

    /**
     * Seconds left in the betting phase. It is written on the main thread in loadCurrentIssue and
     * decremented on the timer thread in CountdownTask, and both do so inside a lock on this
     * instance.
     */
    int remainingSeconds;

    @BindView(R.id.horseone)
    ImageView img_horseone;
    @BindView(R.id.horsetwo)
    ImageView img_horsetwo;
    @BindView(R.id.horsethree)
    ImageView img_horsethree;
    @BindView(R.id.horsefour)
    ImageView img_horsefour;
    @BindView(R.id.horsefive)
    ImageView img_horsefive;

    @BindView(R.id.horseone_winner)
    ImageView img_winnerone;
    @BindView(R.id.horsetwo_winner)
    ImageView img_winnertwo;
    @BindView(R.id.horsethree_winner)
    ImageView img_winnerthree;
    @BindView(R.id.horsefour_winner)
    ImageView img_winnerfour;
    @BindView(R.id.horsefive_winner)
    ImageView img_winnerfive;

    @BindView(R.id.livehorseview_one)
    LiveHorseView livehorseviewone;
    @BindView(R.id.livehorseview_two)
    LiveHorseView livehorseviewtwo;
    @BindView(R.id.livehorseview_three)
    LiveHorseView livehorseviewthree;
    @BindView(R.id.livehorseview_four)
    LiveHorseView livehorseviewfour;
    @BindView(R.id.livehorseview_five)
    LiveHorseView livehorseviewfive;

    /**
     * Current issue id taken from loadCurrentIssue. placeBet sends nothing while it is empty, and
     * loadWinNumber accepts a result only for this same issue.
     */
    String issue;
    Random random = new Random();

    @BindView(R.id.tv_mybet_one)
    TextView tv_mybetone;
    @BindView(R.id.tv_mybet_two)
    TextView tv_mybettwo;
    @BindView(R.id.tv_mybet_three)
    TextView tv_mybetthree;
    @BindView(R.id.tv_mybet_four)
    TextView tv_mybetfour;
    @BindView(R.id.tv_mybet_five)
    TextView tv_mybetfive;

    /**
     * issueNumDisposable marks a win-number request in flight, and countdownDisposable marks the
     * one-second delay before the next poll. hide disposes both.
     */
    Disposable issueNumDisposable;
    Disposable countdownDisposable;
    Disposable betRecordDisposable;

    /**
     * Coin value used by the horse click handlers; it starts at 66 to match the initial selected
     * coin image.
     */
    int selectedCoin = 66;

    @BindView(R.id.livehorse_money)
    TextView tv_money;

    //选择下注金额
    @OnClick(R.id.coin_6)
    public void coin6Click(View view) {
        // Each coin button stores its value, then redraws all four coin images so that only the
        // chosen one appears selected.
        selectedCoin = 6;
        updateCoinSelection();
    }

    @OnClick(R.id.coin_66)
    public void coin66Click(View view) {
        selectedCoin = 66;
        updateCoinSelection();
    }

    @OnClick(R.id.coin_666)
    public void coin666Click(View view) {
        selectedCoin = 666;
        updateCoinSelection();
    }

    @OnClick(R.id.coin_6666)
    public void coin6666Click(View view) {
        selectedCoin = 6666;
        updateCoinSelection();
    }

    // 点击赤兔
    @OnClick(2131694624)
    public void horseOneClick(View view) {
        // Each horse button bets the selected coin on one horse. Its number string, "1" to "5", is
        // both the value sent to the server and the key used by every per-horse switch in this
        // class.
        placeBet(selectedCoin, "1");
    }

    // 点击汗血
    @OnClick(2131694630)
    public void horseTwoClick(View view) {
        placeBet(selectedCoin, "2");
    }

    // 点击萌萌
    @OnClick(2131694636)
    public void horseThreeClick(View view) {
        placeBet(selectedCoin, "3");
    }

    // 点击映月
    @OnClick(2131694643)
    public void horseFourClick(View view) {
        placeBet(selectedCoin, "4");
    }

    // 点击聪聪
    @OnClick(2131694649)
    public void horseFiveClick(View view) {
        placeBet(selectedCoin, "5");
    }


    // 下注记录
    @OnClick(R.id.tv_betrecord)
    public void showBetRecord(View view) {
        // Works only for a logged-in account. Each tap toggles the record panel, and every opening
        // reloads the records from the server.
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            if (ll_betrecord.getVisibility() == View.GONE) {
                ll_betrecord.setVisibility(View.VISIBLE);
                //第一次生成adapter
                if (betRecordAdapter == null) {
                    // A null betRecordAdapter marks the first opening, so the listeners, adapter
                    // and footer are built only once. Tapping the panel background closes it
                    // again.
                    ll_betrecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_betrecord.setVisibility(View.GONE);
                        }
                    });

                    betRecordAdapter = new HorseRecordAdapter(betRecords);
                    // HeaderFooterAdapter wraps the record adapter so that moreRecordsHint can sit
                    // after the last record.
                    HeaderFooterAdapter footerAdapter = new HeaderFooterAdapter(betRecordAdapter);
                    recycler_betrecord.setAdapter(footerAdapter);
                    recycler_betrecord.setLayoutManager(new LinearLayoutManager(context));
                    moreRecordsHint = new TextView(context);
                    moreRecordsHint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(30)));
                    moreRecordsHint.setGravity(Gravity.CENTER);
                    moreRecordsHint.setTextColor(context.getResources().getColor(R.color.black70));
                    moreRecordsHint.setText("更多记录请点击跳转");
                    footerAdapter.addFooter(moreRecordsHint);
                    moreRecordsHint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The footer opens GameRecordActivity and passes a Bundle with the tab
                            // index to show.
                            Intent intent = new Intent(context, GameRecordActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("index", GameRecordActivity.TAB_INDEX_2);
                            intent.putExtras(b);
                            context.startActivity(intent);
                        }
                    });
                    // Hidden at creation; loadBetRecords shows it only after a successful
                    // response, so a failed load shows no footer under an empty list.
                    moreRecordsHint.setVisibility(View.GONE);
                }
                // "0001" is the same game type that placeBet sends with each bet.
                loadBetRecords(CaiboApp.getInstance().getCurrentAccount().userName, "0001");
            } else {
                ll_betrecord.setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.livehorse_money)
    public void onMoneyClick(View view) {
        // 触发点击充值的事件
        MobclickAgent.onEvent(view.getContext(), "event_zhiboxiangqing_youxi_chongzhi");
        // Logs an analytics event and opens the recharge screen.
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * All-player stake totals per horse for the current round. resetRound reloads them from the
     * server, and addBetCoin adds each coin that lands, both the user's own bets and those passed
     * in through flyCoinFromMessage.
     */
    int totalBetOne = 0;
    int totalBetTwo = 0;
    int totalBetThree = 0;
    int totalBetFour = 0;
    int totalBetFive = 0;

    /**
     * The current user's stakes per horse in this round. loadMyBets resets and reloads them, and
     * placeBet adds to them after a successful bet. They feed the bonus shown after the race and
     * the list of horses passed to the racing view.
     */
    int myBetOne = 0;
    int myBetTwo = 0;
    int myBetThree = 0;
    int myBetFour = 0;
    int myBetFive = 0;

    /**
     * Local gold balance shown in tv_money. placeBet lowers it optimistically, and loadGoldBalance
     * overwrites it with the server value.
     */
    int goldBalance = 0;


    /**
     * Order matters here. The handlers are created first, then the layout is inflated and bound
     * before any view is touched, and the EventBus registration comes after the bind because
     * animEnd writes to bound views. The PopupWindow is created non-focusable.
     */
    public LiveHorsePopwindow(Context context, int gameId, String gameCode) {
        // Runs on the main looper, so its messages can change views whatever thread sends them.
        resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // msg.obj is the finishing order passed from animEnd, first place first. It is
                    // read once the 500 ms fade of the win banner ends.
                    case 0: {
                        // 淡出中奖提示后展示本期结果列表
                        final ArrayList<String> results = (ArrayList<String>) msg.obj;
                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rl_winresult, View.ALPHA.getName(), 1f, 0f);
                        fadeOut.setDuration(500);
                        fadeOut.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Skips the whole table if the popup was closed during the fade.
                                // hide also removes this handler's pending messages.
                                if (isShowing()) {
                                    rl_winresult.setVisibility(View.GONE);
                                    rl_result.setVisibility(View.VISIBLE);
                                    // Rows are filled in list order, so row 0 shows the winner. An
                                    // empty entry leaves its row untouched, but the index still
                                    // advances.
                                    int index = 0;
                                    for (String horse : results) {
                                        if (!TextUtils.isEmpty(horse)) {
                                            resulthorses.get(index).setText(horseName(horse));
                                            resulthorses.get(index).setCompoundDrawablesWithIntrinsicBounds(horseImageRes(horse), 0, 0, 0);
                                            resultodds.get(index).setText(odds[Integer.valueOf(horse) - 1]);
                                            resultmoneys.get(index).setText("" + getMyBetCount(horse));
                                        }
                                        // 只有第一名有奖金
                                        if (index == 0) {
                                            float odd = Float.valueOf(odds[Integer.valueOf(horse) - 1]);
                                            int bonus = Math.round(getMyBetCount(horse) * odd);
                                            resultbonuses.get(index).setText("" + bonus);
                                        } else {
                                            resultbonuses.get(index).setText("0");
                                        }
                                        index++;
                                    }
                                    // The countdown starts at 5 at the same moment as the 5-second
                                    // wait for message 1, so each digit from 5 to 1 stays for
                                    // about one second and the new round begins just after 1.
                                    countdownHandler.sendEmptyMessage(5);
                                    resultHandler.sendEmptyMessageDelayed(1, 5000);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        fadeOut.start();
                        break;
                    }
                    // Back to betting mode, then fetch the next issue, reset totals and sprites,
                    // and reload the user's stakes, in that order.
                    case 1:
                        // 开始新一轮
                        setRaceMode(false);
                        loadCurrentIssue();
                        resetRound();
                        loadMyBets();
                        break;
                    default:
                        break;
                }
            }
        };
        // 结果页倒计时，从5到1每秒切换一次
        countdownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Each message shows its digit and schedules the next lower one 1000 ms later.
                    // Message 1 schedules nothing, which ends the chain.
                    case 1:
                        img_resultcountdown.setImageResource(R.drawable.livehorse_result_countdown_one);
                        break;
                    case 2:
                        img_resultcountdown.setImageResource(R.drawable.livehorse_result_countdown_two);
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    case 3:
                        img_resultcountdown.setImageResource(R.drawable.livehorse_result_countdown_three);
                        countdownHandler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    case 4:
                        img_resultcountdown.setImageResource(R.drawable.livehorse_result_countdown_four);
                        countdownHandler.sendEmptyMessageDelayed(3, 1000);
                        break;
                    case 5:
                        img_resultcountdown.setImageResource(R.drawable.livehorse_result_countdown_five);
                        countdownHandler.sendEmptyMessageDelayed(4, 1000);
                        break;
                    default:
                        break;
                }
            }
        };
        this.context = context;
        this.gameId = gameId;
        this.gameCode = gameCode;
        // The API service comes from the application instance, and every request below goes
        // through it.
        apiService = CaiboApp.getInstance().getDataManager();
        bestBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.livehorse_best);
        bet6666Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.livehorse_bet_6666);
        // Inflated without a parent; the PopupWindow below gives the view match-parent size in
        // both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_livehorse, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered only in onDestroy, so animEnd still receives events
        // while the popup is hidden.
        EventBus.getDefault().register(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(false);

        // A tap on the root view closes the popup with the slide-out animation. Child views that
        // consume their own taps, such as rl_bottom, do not close it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Consumes every touch on the betting area so that taps there never reach the root
        // listener and close the popup.
        rl_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // If the rules panel is open, a tap closes it. Otherwise the tap toggles the history
        // panel, and opening it always fetches fresh data instead of showing the old list.
        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击同行标题下的日期直接隐藏游戏规则
                if (ll_playWay.getVisibility() == View.VISIBLE) {
                    ll_playWay.setVisibility(View.GONE);
                } else {
                    // 触发打开历史开奖事件
                    MobclickAgent.onEvent(v.getContext(), "event_zhiboxiangqing_youxi_lishikaijiang");
                    if (ll_lotterylist.getVisibility() == View.GONE) {
                        loadLotteryHistory();
                    } else {
                        ll_lotterylist.setVisibility(View.GONE);
                    }

                }


            }
        });
        // Mirror of the issue label: a tap first closes an open history panel, and otherwise
        // toggles the rules panel, loading the rules text from the server each time it opens.
        tv_playwayinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_lotterylist.getVisibility() == View.VISIBLE) {
                    ll_lotterylist.setVisibility(View.GONE);
                } else {
                    // 触发点击规则事件
                    MobclickAgent.onEvent(LiveHorsePopwindow.this.context, "event_zhibioxiangqing_youxi_wanfajieshao");
                    if (ll_playWay.getVisibility() == View.GONE) {
                        loadPlayWay();
                    } else {
                        ll_playWay.setVisibility(View.GONE);
                    }
                }
            }

        });

        // Tapping an open panel anywhere closes it.
        ll_lotterylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_lotterylist.setVisibility(View.GONE);
            }
        });
        ll_playWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_playWay.setVisibility(View.GONE);
            }
        });
        // Fires for every dismissal, including the one at the end of hide, as long as a callback
        // was set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });
    }

    // 静态类 历史开奖列表
    static class LotteryHistoryAdapter extends RecyclerView.Adapter<LotteryHistoryAdapter.LotteryViewHolder> {

        /**
         * Holds the issue label and winner name views of one history row; they are looked up once
         * when the row is created.
         */
        static class LotteryViewHolder extends RecyclerView.ViewHolder {

            TextView issueText;
            TextView numText;

            public LotteryViewHolder(View view) {
                super(view);
                issueText = (TextView) view.findViewById(R.id.item_livehorse_issue);
                numText = (TextView) view.findViewById(R.id.item_livehorse_num);
            }
        }

        /**
         * Keeps the list given to the constructor and reads it on every bind and size query.
         */
        List<LiveHorseNumList.NumData> items;

        public LotteryHistoryAdapter(List<LiveHorseNumList.NumData> numDataList) {
            items = numDataList;
        }


        @Override
        public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livehorse_lotteryhistory, parent, false);
            return new LotteryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LotteryViewHolder holder, final int position) {
            LiveHorseNumList.NumData numData = items.get(position);
            // Issues longer than three characters show only their last four characters plus the
            // suffix; for example "12345678" becomes "5678期". Shorter ones are shown whole, and an
            // empty issue leaves the label as it was.
            if (!TextUtils.isEmpty(numData.getIssue())) {
                if (numData.getIssue().length() > 3) {
                    holder.issueText.setText(numData.getIssue().substring(numData.getIssue().length() - 4, numData.getIssue().length()) + "期");
                } else {
                    holder.issueText.setText(numData.getIssue() + "期");
                }
            }

            if (!TextUtils.isEmpty(numData.getWinnumber())) {
                // The winning number is a comma-separated finishing order, and only the first
                // entry is shown. For example, "3,1,5,2,4" shows horse 3's name. A first entry
                // outside "1" to "5" sets an empty name.
                String[] nums = numData.getWinnumber().split(",");
                if (nums.length > 0) {
                    String name = "";
                    switch (nums[0]) {
                        case "1":
                            name = "赤兔";
                            break;
                        case "2":
                            name = "汗血";
                            break;
                        case "3":
                            name = "萌萌";
                            break;
                        case "4":
                            name = "映月";
                            break;
                        case "5":
                            name = "聪聪";
                            break;
                    }
                    holder.numText.setText(name);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Does nothing if the popup is already showing. It switches to betting mode before showing,
     * measures rl_bottom after the first layout through post so the slide has a real height, and
     * then starts four independent loads.
     */
    public void show2(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            setRaceMode(false);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            if (bottomHeight == 0) {
                rl_bottom.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomHeight = rl_bottom.getMeasuredHeight();
                        showBottomBar();
                    }
                });
            } else {
                showBottomBar();
            }

            loadCurrentIssue();
            resetRound();
            loadMyBets();
            loadGoldBalance();
        }
    }

    HorseRecordAdapter betRecordAdapter;

    /**
     * Fetches page 1 with 20 entries. Only code "0000" opens the panel; other codes and errors are
     * ignored, and the panel stays closed.
     */
    public void loadLotteryHistory() {
        //加载历史开奖号码列表
        apiService.getLiveHorseNumList(20, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveHorseNumList>() {
            @Override
            public void accept(LiveHorseNumList numList) {
                if (numList != null) {
                    if (numList.getCode().equals("0000")) {
                        showLotteryHistory(numList.getDataList());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 加载我的投注记录，同一天的记录只在第一条显示日期标题
     */
    private void loadBetRecords(String userName, String gameType) {
        // Loads the first 20 records for the account, and only code "0000" replaces the list.
        betRecordDisposable = apiService.getHorseMyBets(userName, gameType, String.valueOf(1), String.valueOf(20))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HorseMyBet>() {
                    @Override
                    public void accept(HorseMyBet myBet) {
                        if (myBet != null && myBet.getCode().equals("0000")) {
                            betRecords.clear();
                            lastBetDate = "";
                            // Headings come from comparing each record's date with the one before
                            // it. For example, times "A 10:00", "A 09:00", "B 12:00" give headings
                            // true, false, true, and a date that comes back after a different one
                            // gets a heading again.
                            for (int i = 0; i < myBet.getData().size(); i++) {
                                HorseMyBet.DataEntity entity = myBet.getData().get(i);
                                String date = entity.getCreate_time().split(" ")[0];
                                if (!lastBetDate.equals("") && lastBetDate.equals(date)) {
                                    entity.setTitle(false);
                                } else {
                                    lastBetDate = date;
                                    entity.setTitle(true);
                                }
                                betRecords.add(entity);
                            }
                            // moreRecordsHint is created together with betRecordAdapter in
                            // showBetRecord, which is the only caller, so both exist here.
                            betRecordAdapter.notifyDataSetChanged();
                            moreRecordsHint.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                    }
                });
    }

    /**
     * 显示底部按钮栏和投注区域
     */
    private void showBottomBar() {
        // Slides rl_bottom from bottomHeight up to 0 over 500 ms. The call is ignored while a
        // previous slide-in is still running.
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, bottomHeight, 0).setDuration(500);
            showAnimator.start();
        }
    }

    private void refreshGoldText() {
        // Shows the balance followed by " >", for example "1200 >", marking the label as a link to
        // recharge.
        tv_money.setText(goldBalance + " >");
    }

    /**
     * Stops the countdown timer, drops the event subscription, stops the racing view and recycles
     * both coin bitmaps. Coin animations after this would draw recycled bitmaps, so it belongs
     * where the popup is never shown again.
     */
    public void onDestroy() {
        cancelCountdown();
        EventBus.getDefault().unregister(this);
        mRacingView.stopRace();
        if (bestBitmap != null && !bestBitmap.isRecycled()) {
            bestBitmap.recycle();
        }

        if (bet6666Bitmap != null && !bet6666Bitmap.isRecycled()) {
            bet6666Bitmap.recycle();
        }
    }

    /**
     * 获取当前游戏页面内的元素信息并下注
     *
     * @param coin      下注金额
     * @param horseName 马的编号
     */
    public void placeBet(final int coin, final String horseName) {
        // The analytics event is logged before the account and issue checks, so it is recorded
        // even when no bet request is sent.
        Map<String, String> keyValuePairs = new HashMap<>();
        keyValuePairs.put("money", String.valueOf(coin));
        keyValuePairs.put("horsenum", horseName);
        MobclickAgent.onEvent(context, "event_zhiboxiangqing_youxi_touzhu", keyValuePairs);

        Account account = CaiboApp.getInstance().getCurrentAccount();
        // Nothing is sent without a logged-in account and a known issue.
        if (account != null && !TextUtils.isEmpty(issue)) {
            apiService.betLiveHorse(account.userName, issue, "0001", "01", "01", 1, coin, horseName, gameId, gameCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveHorseBetData>() {
                        @Override
                        public void accept(LiveHorseBetData betData) {
                            if (betData != null) {
                                if (betData.getCode().equals("0000")) {

                                    //投注成功
                                    goldBalance -= coin;
                                    if (goldBalance < 0) {
                                        goldBalance = 0;
                                    }

                                    // Maps "1" to "5" onto indexes 0 to 4 to pick the stake
                                    // counter. Any other string leaves the index at -1, and no
                                    // counter changes.
                                    int horseNum = -1;
                                    switch (horseName){
                                        case "1":
                                            horseNum = 0;
                                            break;
                                        case "2":
                                            horseNum = 1;
                                            break;
                                        case "3":
                                            horseNum = 2;
                                            break;
                                        case "4":
                                            horseNum = 3;
                                            break;
                                        case "5":
                                            horseNum = 4;
                                            break;
                                    }
                                    switch (horseNum){
                                        case 0:
                                            myBetOne += coin;
                                            break;
                                        case 1:
                                            myBetTwo += coin;
                                            break;
                                        case 2:
                                            myBetThree += coin;
                                            break;
                                        case 3:
                                            myBetFour += coin;
                                            break;
                                        case 4:
                                            myBetFive += coin;
                                            break;
                                    }
                                    // Refreshes the user's stake label and the balance, then flies
                                    // the coin, which also raises the all-player total when it
                                    // lands, and posts a ScoreRecord event.
                                    refreshMyBet(horseName);
                                    refreshGoldText();
                                    showBetEffect(coin, horseName);
                                } else if (betData.getCode().equals("0331")) {
                                    new AlertDialog.Builder(context)
                                            .setTitle(context.getString(R.string.common_tips))
                                            .setMessage("金币余额不足，是否充值?")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    context.startActivity(new Intent(context,RechargeActivity.class));
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                } else {
                                    // For any other code, the server message is shown as a toast
                                    // only when ViewUtils.isOlderThanNougat returns true.
                                    if (ViewUtils.isOlderThanNougat()) {
                                        //错误提示
                                        ToastUtil.showToast(context, betData.getMessage());
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Implemented by the owner of this popup; it is called from the PopupWindow dismiss listener.
     */
    public interface DismissCallback {
        void onDismiss2();
    }

    private DismissCallback dismissCallback;


    /**
     * Async callbacks and handlers check this before touching views, so a result that arrives
     * after the popup closes is dropped.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Ignored while a slide-out is running. The popup is dismissed only when the 500 ms slide
     * ends, and that is also when the countdown, the ready pulse, pending handler messages, the
     * win-number request and delay, and the race animation are all stopped.
     */
    public void hide() {
        if (popupWindow != null && (hideAnimator == null || !hideAnimator.isRunning())) {
            hideAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, 0, bottomHeight).setDuration(500);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    popupWindow.dismiss();
                    cancelCountdown();
                    if (readyAnimator != null && readyAnimator.isRunning()) {
                        readyAnimator.cancel();
                    }
                    if (resultHandler != null) {
                        resultHandler.removeCallbacksAndMessages(null);
                    }
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacksAndMessages(null);
                    }
                    if (issueNumDisposable != null && !issueNumDisposable.isDisposed()) {
                        issueNumDisposable.dispose();
                    }
                    if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                        countdownDisposable.dispose();
                    }
                    mRacingView.stopRace();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    /**
     * Only one callback is kept; setting a new one replaces the old, and null turns the callback
     * off.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    /**
     * @param messageString 消息 - 1:8000
     */
    public void flyCoinFromMessage(String messageString) {
        // Expects "horse:amount"; for example, "1:8000" flies an 8000 coin onto horse 1, starting
        // two-thirds across the screen and 20 dp from the top. Input with no colon is ignored, and
        // a bad number or layout error is swallowed by the catch.
        try {
            String[] tmpArr = messageString.split(":");
            if (tmpArr.length > 1) {
                String horseName = tmpArr[0];
                int coinValue = Integer.parseInt(tmpArr[1]);
                flyCoin(coinValue, horseName, ViewUtils.getScreenWidth() * 2 / 3, ViewUtils.dpToPx(20));
            }


        } catch (Exception e) {
        }

    }

    /**
     * Adds a temporary ImageView to container and moves it over 500 ms from (fromX, fromY) to a
     * random point in the target horse area. When it lands, the view is removed and replaced by a
     * sprite that also raises that horse's total.
     */
    private void flyCoin(final int coin, final String horseName, int fromX, int fromY) {
        if (context != null) {
            final ImageView tmpView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tmpView.setLayoutParams(layoutParams);
            container.addView(tmpView);
            tmpView.setImageBitmap(coin == 6666 ? bet6666Bitmap : bestBitmap);

            // 这里修改动画目的地
            int toX = 0;
            int toY = 0;
            int left;
            int top;
            if (coin != 6666) {
                // 随机确定金币在蒙层内的位置
                left = random.nextInt(livehorseviewone.getMeasuredWidth() - bestBitmap.getWidth());
                top = random.nextInt(livehorseviewone.getMeasuredHeight() - bestBitmap.getHeight());
            } else {
                left = random.nextInt(livehorseviewone.getMeasuredWidth() - bet6666Bitmap.getWidth());
                top = random.nextInt(livehorseviewone.getMeasuredHeight() - bet6666Bitmap.getHeight());
            }
            // 飞到蒙层内的随机位置，使用相对于窗口的位置
            int[] loc = new int[2];
            switch (horseName) {
                case "1":
                    livehorseviewone.getLocationInWindow(loc);
                    toX = loc[0] + left;
                    toY = loc[1] + top;
                    break;
                case "2":
                    livehorseviewtwo.getLocationInWindow(loc);
                    toX = loc[0] + left;
                    toY = loc[1] + top;
                    break;
                case "3":
                    livehorseviewthree.getLocationInWindow(loc);
                    toX = loc[0] + left;
                    toY = loc[1] + top;
                    break;
                case "4":
                    livehorseviewfour.getLocationInWindow(loc);
                    toX = loc[0] + left;
                    toY = loc[1] + top;
                    break;
                case "5":
                    livehorseviewfive.getLocationInWindow(loc);
                    toX = loc[0] + left;
                    toY = loc[1] + top;
                    break;
            }

            ObjectAnimator moveX = ObjectAnimator.ofFloat(tmpView, View.TRANSLATION_X, fromX, toX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(tmpView, View.TRANSLATION_Y, fromY, toY);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(moveX, moveY);
            animatorSet.start();

            // The same offsets are passed to the sprite, so the coin stays at the point where the
            // flight ended inside the horse view.
            final int finalLeft = left;
            final int finalTop = top;
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    container.removeView(tmpView);
                    addBetCoin(coin, horseName, finalLeft, finalTop);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Places one sprite at a random offset in the given horse view with no flight. It always uses
     * bestBitmap, whatever the amount.
     */
    private void dropCoin(final int coin, LiveHorseView liveHorseView) {
        // 金币下落目的地
        int left = random.nextInt(livehorseviewone.getMeasuredWidth() - bestBitmap.getWidth());
        int top = random.nextInt(livehorseviewone.getMeasuredHeight() - bestBitmap.getHeight());
        liveHorseView.addSprite(coin, bestBitmap, left, top);
    }

    /**
     * 增加一个投注帧动画
     *
     * @param coin
     * @param horseName
     * @param finalLeft 蒙层内的横向位置
     * @param finalTop  蒙层内的纵向位置
     */
    private void addBetCoin(int coin, String horseName, int finalLeft, int finalTop) {

        // Raises the all-player total for the horse, adds the landed sprite to its view and
        // refreshes its label. A horse string outside "1" to "5" changes nothing.
        Bitmap tmpBitmap = coin == 6666 ? bet6666Bitmap : bestBitmap;

        switch (horseName) {
            case "1":
                totalBetOne += coin;
                livehorseviewone.addSprite(coin, tmpBitmap, finalLeft, finalTop);
                break;
            case "2":
                totalBetTwo += coin;
                livehorseviewtwo.addSprite(coin, tmpBitmap, finalLeft, finalTop);
                break;
            case "3":
                totalBetThree += coin;
                livehorseviewthree.addSprite(coin, tmpBitmap, finalLeft, finalTop);
                break;
            case "4":
                totalBetFour += coin;
                livehorseviewfour.addSprite(coin, tmpBitmap, finalLeft, finalTop);
                break;
            case "5":
                 totalBetFive += coin;
                livehorseviewfive.addSprite(coin, tmpBitmap, finalLeft, finalTop);
                break;
        }

        refreshBetCount(horseName);
    }

    /**
     * 是否进入比赛状态
     *
     * @param showRacingView
     */
    public void setRaceMode(boolean showRacingView) {
        // true hides the betting rows, countdown and bet records and shows the racing view with
        // the ready/go image. false restores betting mode, clears both result overlays, and brings
        // back the header labels that animEnd hides.
        if (showRacingView) {
            mRacingView.setVisibility(View.VISIBLE);
            img_readygo.setVisibility(View.VISIBLE);
            rl_countdown.setVisibility(View.INVISIBLE);
            mHorseFirstrow.setVisibility(View.INVISIBLE);
            mHorseSecondrow.setVisibility(View.INVISIBLE);
            mLivehorseBottombar.setVisibility(View.INVISIBLE);
            tv_betrecord.setVisibility(View.GONE);
            ll_betrecord.setVisibility(View.GONE);
        } else {
            rl_winresult.setVisibility(View.GONE);
            rl_result.setVisibility(View.GONE);
            img_readygo.setVisibility(View.GONE);
            rl_countdown.setVisibility(View.VISIBLE);
            mHorseFirstrow.setVisibility(View.VISIBLE);
            mHorseSecondrow.setVisibility(View.VISIBLE);
            mLivehorseBottombar.setVisibility(View.VISIBLE);
            mRacingView.setVisibility(View.GONE);
            tv_issue.setVisibility(View.VISIBLE);
            tv_playwayinfo.setVisibility(View.VISIBLE);
            tv_betrecord.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called on the main thread when a TitledList is posted. Its title is the winning horse number
     * and its items are the finishing order. It refreshes gold from the server, shows the win
     * banner and, after 3 s, hands the order to resultHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void animEnd(TitledList z1) {
        loadGoldBalance();
        rl_winresult.setVisibility(View.VISIBLE);
        rl_winresult.setAlpha(1);


        // Picks the winner image for the banner; a title outside "1" to "5" keeps the previous
        // image.
        switch (z1.getTitle()) {
            case "1":
                tv_winrsult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livehorse_winhorse_one, 0, 0);
                break;
            case "2":
                tv_winrsult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livehorse_winhorse_two, 0, 0);
                break;
            case "3":
                tv_winrsult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livehorse_winhorse_three, 0, 0);
                break;
            case "4":
                tv_winrsult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livehorse_winhorse_four, 0, 0);
                break;
            case "5":
                tv_winrsult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livehorse_winhorse_five, 0, 0);
                break;
        }

        // The bonus is the winner's odds times the user's stake on that horse. For example, odds
        // "3.2" with 666 on horse 3 gives 2131.2, which rounds to 2131.
        float rawBonus = Float.valueOf(odds[Integer.valueOf(z1.getTitle()) - 1]) * getMyBetCount(z1.getTitle());
        int bonus = Math.round(rawBonus);

        // A positive bonus shows the win text. Otherwise, a stake on any horse shows the loss
        // text, and no stake at all leaves the banner text empty.
        if (rawBonus > 0) {
            tv_winrsult.setText("恭喜您赢得" + bonus + "金币");
            tv_winrsult.setTextColor(context.getResources().getColor(R.color.color_winresult));
        } else {
            if (myBetOne > 0 || myBetTwo > 0 || myBetThree > 0 || myBetFour > 0 || myBetFive > 0) {
                tv_winrsult.setText("很遗憾，未中奖");
                tv_winrsult.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tv_winrsult.setText("");
            }
        }

        // Pulses the win image from half size to full and back within one second.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img_winresultwin, View.SCALE_X, 0.5f, 1f, 0.5f).setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img_winresultwin, View.SCALE_Y, 0.5f, 1f, 0.5f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        tv_issue.setVisibility(View.INVISIBLE);
        tv_playwayinfo.setVisibility(View.INVISIBLE);

        img_readygo.setVisibility(View.GONE);
        mRacingView.setVisibility(View.GONE);

        // 通知本期比赛结果
        EventBus.getDefault().post(new RaceReport(z1.getTitle(), issue));

        // Message 0 carries the finishing order. The 3-second delay keeps the banner visible
        // before case 0 fades it out.
        Message message = resultHandler.obtainMessage();
        message.what = 0;
        message.obj = z1.getItems();
        resultHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * Returns the user's stake on one horse, or 0 for any string other than "1" to "5".
     */
    public int getMyBetCount(String horseName) {
        int myBet = 0;
        switch (horseName){
            case "1":
                myBet = myBetOne;
                break;
            case "2":
                myBet = myBetTwo;
                break;
            case "3":
                myBet = myBetThree;
                break;
            case "4":
                myBet = myBetFour;
                break;
            case "5":
                myBet = myBetFive;
                break;
        }
        return myBet;
    }

    /**
     * Cancels the timer and the task and clears both fields, so that loadCurrentIssue can build
     * fresh ones. It is safe to call when nothing is running.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Runs once per second on the Timer thread. Every change to a view is posted to the main
     * thread.
     */
    public class CountdownTask extends TimerTask {

        @Override
        public void run() {
            final int seconds;
            synchronized (LiveHorsePopwindow.this) {
                // Decrements under the lock and returns -1 once zero has been passed. For example,
                // from 2 the ticks yield 1, 0, then -1 on every later tick until the timer is
                // cancelled.
                seconds = remainingSeconds > 0 ? --remainingSeconds : -1;
            }
            if (seconds >= 0) {
                tv_countdown.post(new Runnable() {
                    @Override
                    public void run() {
                        // Formats as minutes:seconds with two-digit seconds; for example, 75 shows
                        // "1:15" and 5 shows "0:05".
                        int min = seconds / 60;
                        int sec = seconds % 60;
                        tv_countdown.setText(min + ":" + (sec < 10 ? ("0" + sec) : sec));
                    }
                });
            } else {
                // Race mode is entered when the racing view is still GONE. After the posted
                // setRaceMode(true) runs, the view is VISIBLE and later ticks skip this block.
                if (mRacingView.getVisibility() == View.GONE) {
                    mRacingView.post(new Runnable() {
                        @Override
                        public void run() {
                            setRaceMode(true);
                            img_readygo.setAlpha(1f);
                            img_readygo.setImageResource(R.drawable.livehorse_ready);
                            // Starts the ready image pulsing between transparent and opaque every
                            // 500 ms, with no end. It runs until loadWinNumber gets a result or
                            // hide cancels it.
                            img_readygo.post(new Runnable() {
                                @Override
                                public void run() {
                                    readyAnimator = ObjectAnimator.ofFloat(img_readygo, View.ALPHA.getName(), 0f, 1f);
                                    readyAnimator.setDuration(500);
                                    readyAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                                    readyAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                                    readyAnimator.start();
                                }
                            });

                            mRacingView.reset();

                        }
                    });
                }

                //发出获取开奖结果请求
                if (countdownDisposable == null || countdownDisposable.isDisposed()) {
                    // Each tick after zero schedules loadWinNumber one second later unless the
                    // previous delay is still pending. The result is a poll about once a second
                    // until a valid winning number stops the timer.
                    countdownDisposable = Observable.just("0").
                            delay(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(@NonNull String s) throws Exception {
                                    if (isShowing()) {
                                        loadWinNumber();
                                    }
                                }
                            });
                }

            }
        }
    }

    // 获取当前奖期，投注结果
    public void loadCurrentIssue() {
        //获取当前奖期
        apiService.getLiveHorseCurIssue().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveHorseCurIssue>() {
            @Override
            public void accept(LiveHorseCurIssue curIssue) {
                // With code "0000", it updates the issue, odds, countdown and last winner. Any
                // other code, or a network error, makes it call itself again at once while the
                // popup is showing.
                if (curIssue != null) {
                    if (curIssue.getCode().equals("0000")) {
                        //奖期
                        issue = curIssue.getData().getISSUE();
                        // Shows the last four characters of the issue; for example, "12345678"
                        // gives "今日5678场".
                        if (!TextUtils.isEmpty(issue) && issue.length()>3) {
                            tv_issue.setText("今日" + issue.substring(issue.length() - 4, issue.length()) + "场");
                        }

                        //赔率
                        if (!TextUtils.isEmpty(curIssue.getData().getODDS())) {
                            String oddstr = curIssue.getData().getODDS();
                            String[] odds = oddstr.split(",");
                            // Fewer than five parts leaves the previous odds and labels in place.
                            if (odds.length >= 5) {
                                LiveHorsePopwindow.this.odds = odds;

                                tv_odds_horseone.setText("赔率：" + odds[0]);
                                tv_odds_horsetwo.setText("赔率：" + odds[1]);
                                tv_odds_horsethree.setText("赔率：" + odds[2]);
                                tv_odds_horsefour.setText("赔率：" + odds[3]);
                                tv_odds_horsefive.setText("赔率：" + odds[4]);
                            }
                        }

                        //倒计时
                        if (!TextUtils.isEmpty(curIssue.getData().getREMAINING_SECONDS())) {
                            // The countdown is replaced, not added: the old timer is cancelled and
                            // the new task first runs one second later, then every second.
                            synchronized (LiveHorsePopwindow.this) {
                                remainingSeconds = Integer.valueOf(curIssue.getData().getREMAINING_SECONDS());
                            }
                            cancelCountdown();
                            countdownTimer = new Timer();
                            countdownTask = new CountdownTask();
                            countdownTimer.schedule(countdownTask, 1000, 1000);
                        }

                        //上期投注结果
                        String winnumber = curIssue.getData().getLAST_ISSUE_DRAW_NUMBER();
                        // All winner marks are hidden first, so only the horse from the last
                        // issue's draw is marked. An empty value or any other value leaves none
                        // shown.
                        img_winnerone.setVisibility(View.GONE);
                        img_winnertwo.setVisibility(View.GONE);
                        img_winnerthree.setVisibility(View.GONE);
                        img_winnerfour.setVisibility(View.GONE);
                        img_winnerfive.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(winnumber)) {
                            switch (winnumber) {
                                case "1":
                                    img_winnerone.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                    img_winnertwo.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    img_winnerthree.setVisibility(View.VISIBLE);
                                    break;
                                case "4":
                                    img_winnerfour.setVisibility(View.VISIBLE);
                                    break;
                                case "5":
                                    img_winnerfive.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                    } else {
                        //失败
                        if (popupWindow != null && popupWindow.isShowing()) {
                            loadCurrentIssue();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    loadCurrentIssue();
                }
            }
        });
    }

    /**
     * Replaces the local balance with the server's gold amount. It does nothing without an
     * account, and failures keep the old value.
     */
    public void loadGoldBalance() {
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            String userName = CaiboApp.getInstance().getCurrentAccount().userName;
            apiService.getGoldenMoney(userName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GoldenMoney>() {
                        @Override
                        public void accept(GoldenMoney goldenMoney) {
                            if (goldenMoney != null) {
                                if (goldenMoney.getCode().equals("0000")) {
                                    goldBalance = Integer.valueOf(goldenMoney.getData().getGold_amount());
                                    refreshGoldText();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Counters are zeroed before the request, so they stay zero if there is no account or the
     * request fails.
     */
    public void loadMyBets() {
        myBetOne = 0;
        myBetTwo = 0;
        myBetThree = 0;
        myBetFour = 0;
        myBetFive = 0;

        if (CaiboApp.getInstance().hasCurrentAccount()) {
            String userName = CaiboApp.getInstance().getCurrentAccount().userName;
            apiService.getMyCurrentIssueCount(userName, "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MyCurrentIssueCount>() {
                        @Override
                        public void accept(MyCurrentIssueCount object) {
                            if (object != null) {
                                if (object.getCode().equals("0000")) {
                                    // Entries with an empty amount or a horse string outside "1"
                                    // to "5" are skipped.
                                    for (MyCurrentIssueCount.MyIssueCount myIssueCount : object.getData()) {
                                        if (!TextUtils.isEmpty(myIssueCount.getAMOUNT())) {
                                            switch (myIssueCount.getCONTENT()) {
                                                case "1":
                                                    myBetOne = Integer.valueOf(myIssueCount.getAMOUNT());
                                                    break;
                                                case "2":
                                                    myBetTwo = Integer.valueOf(myIssueCount.getAMOUNT());
                                                    break;
                                                case "3":
                                                    myBetThree = Integer.valueOf(myIssueCount.getAMOUNT());
                                                    break;
                                                case "4":
                                                    myBetFour = Integer.valueOf(myIssueCount.getAMOUNT());
                                                    break;
                                                case "5":
                                                    myBetFive = Integer.valueOf(myIssueCount.getAMOUNT());
                                                    break;
                                            }
                                        }
                                    }
                                    // Refreshes all five labels, hiding those whose stake is zero.
                                    refreshMyBet("1");
                                    refreshMyBet("2");
                                    refreshMyBet("3");
                                    refreshMyBet("4");
                                    refreshMyBet("5");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Fetches the rules text. Only code "0000" opens the panel, and errors are ignored.
     */
    public void loadPlayWay() {
        //加载玩法介绍
        apiService.getLiveHorsePlayWay("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveHorsePlayWayData>() {
            @Override
            public void accept(LiveHorsePlayWayData playWayData) {
                if (playWayData != null) {
                    if (playWayData.getCode().equals("0000")) {
                        showPlayWay(playWayData.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Only one request runs at a time. A result counts only if it is for the current issue and has
     * a non-empty winning number; then it stops the ready pulse and the timer, which ends the
     * polling, and starts the race. Anything else waits for the next poll.
     */
    public void loadWinNumber() {
        if (issueNumDisposable == null || issueNumDisposable.isDisposed()) {
            issueNumDisposable = apiService.getLiveHorseIssueNum(issue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveHorseGetIssueNum>() {
                        @Override
                        public void accept(LiveHorseGetIssueNum getIssueNum) {
                            if (getIssueNum != null) {
                                if (getIssueNum.getCode().equals("0000")) {
                                    if (issue.equals(getIssueNum.getData().getIssue())) {
                                        if (!TextUtils.isEmpty(getIssueNum.getData().getWinnumber())) {
                                            if (readyAnimator != null && readyAnimator.isRunning()) {
                                                readyAnimator.cancel();
                                            }
                                            cancelCountdown();
                                            startRace(getIssueNum.getData().getWinnumber());
                                        }
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Shows the "go" image fading 0, 1, 1, 0 over one second, then starts the race one second
     * later if the popup is still showing.
     */
    public void startRace(final String luckyHorse) {
        img_readygo.setTranslationX(0);
        img_readygo.setImageResource(R.drawable.livehorse_go);

        Animator translateAnimator = ObjectAnimator.ofFloat(img_readygo, View.ALPHA.getName(), 0, 1, 1, 0);
        translateAnimator.setDuration(1000);
        translateAnimator.start();

        Observable.just("0").delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (isShowing()) {
                    img_readygo.setVisibility(View.GONE);
                    // The racing view gets the winner and the horses the user bet on, in number
                    // order. For example, stakes only on horses 2 and 5 give ["2", "5"].
                    ArrayList<String> myBets = new ArrayList<>();
                    if (myBetOne > 0) {
                        myBets.add("1");
                    }
                    if (myBetTwo > 0) {
                        myBets.add("2");
                    }
                    if (myBetThree > 0) {
                        myBets.add("3");
                    }
                    if (myBetFour > 0) {
                        myBets.add("4");
                    }
                    if (myBetFive > 0) {
                        myBets.add("5");
                    }


                    mRacingView.startRace(luckyHorse, myBets);
                }
            }
        });


    }

    /**
     * Zeros the totals and clears the sprites right away, then reloads the totals from the server
     * and drops coins to match. Failures leave the zeros and the labels from before.
     */
    public void resetRound() {
        totalBetOne = 0;
        totalBetTwo = 0;
        totalBetThree = 0;
        totalBetFour = 0;
        totalBetFive = 0;
        livehorseviewone.clear();
        livehorseviewtwo.clear();
        livehorseviewthree.clear();
        livehorseviewfour.clear();
        livehorseviewfive.clear();
        apiService.getCurIssueCount("", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurIssueCount>() {
                    @Override
                    public void accept(CurIssueCount totalCount) {

                        if (totalCount != null) {
                            if (totalCount.getCode().equals("0000")) {
                                // Entries with an empty amount or a horse string outside "1" to
                                // "5" are skipped. A positive amount also adds sprites through
                                // dropCoins.
                                for (CurIssueCount.IssueCount issueCount : totalCount.getData()) {
                                    if (!TextUtils.isEmpty(issueCount.getAMOUNT())) {
                                        switch (issueCount.getCONTENT()) {
                                            case "1":
                                                totalBetOne = Integer.valueOf(issueCount.getAMOUNT());
                                                if (totalBetOne > 0) {
                                                    dropCoins(totalBetOne, livehorseviewone);
                                                }
                                                break;
                                            case "2":
                                                totalBetTwo = Integer.valueOf(issueCount.getAMOUNT());
                                                if (totalBetTwo > 0) {
                                                    dropCoins(totalBetTwo, livehorseviewtwo);
                                                }
                                                break;
                                            case "3":
                                                totalBetThree = Integer.valueOf(issueCount.getAMOUNT());
                                                if (totalBetThree > 0) {
                                                    dropCoins(totalBetThree, livehorseviewthree);
                                                }
                                                break;
                                            case "4":
                                                totalBetFour = Integer.valueOf(issueCount.getAMOUNT());
                                                if (totalBetFour > 0) {
                                                    dropCoins(totalBetFour, livehorseviewfour);
                                                }
                                                break;
                                            case "5":
                                                totalBetFive = Integer.valueOf(issueCount.getAMOUNT());
                                                if (totalBetFive > 0) {
                                                    dropCoins(totalBetFive, livehorseviewfive);
                                                }
                                                break;

                                        }
                                    }
                                }

                                refreshBetCount("1");
                                refreshBetCount("2");
                                refreshBetCount("3");
                                refreshBetCount("4");
                                refreshBetCount("5");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * The number of sprites grows with the amount: below 12 gives one, 12 to 59 gives two, and 60
     * or more gives five. For example, 666 gives five sprites, and each sprite carries the full
     * amount as its value.
     */
    public void dropCoins(int coin, LiveHorseView liveHorseView){
        if (coin < 12) {
            dropCoin(coin, liveHorseView);
        } else if (coin >= 12 && coin < 60) {
            dropCoin(coin, liveHorseView);
            dropCoin(coin, liveHorseView);
        } else {
            dropCoin(coin, liveHorseView);
            dropCoin(coin, liveHorseView);
            dropCoin(coin, liveHorseView);
            dropCoin(coin, liveHorseView);
            dropCoin(coin, liveHorseView);
        }
    }

    /**
     * 查询马的名字
     */
    public String horseName(String luckyHorse) {
        String name = "";
        switch (luckyHorse) {
            case "1":
                name = "赤兔";
                break;
            case "2":
                name = "汗血";
                break;
            case "3":
                name = "萌萌";
                break;
            case "4":
                name = "映月";
                break;
            case "5":
                name = "聪聪";
                break;
        }
        return name;
    }

    /**
     * Any string other than "2" to "5" falls back to horse one's result image.
     */
    public int horseImageRes(String luckyHorse) {
        int imageRes = R.drawable.livehorse_result_one;
        switch (luckyHorse) {
            case "1":
                break;
            case "2":
                imageRes = R.drawable.livehorse_result_two;
                break;
            case "3":
                imageRes = R.drawable.livehorse_result_three;
                break;
            case "4":
                imageRes = R.drawable.livehorse_result_four;
                break;
            case "5":
                imageRes = R.drawable.livehorse_result_five;
                break;

        }

        return imageRes;
    }

    /**
     * The regex matches a literal backslash followed by "n", so text such as "a\nb" from the
     * server becomes "a<br>b" before HTML rendering.
     */
    public void showPlayWay(String playway) {
        ll_playWay.setVisibility(View.VISIBLE);
        tv_playway.setText(Html.fromHtml(playway.replaceAll("\\\\n", "<br>")));
    }

    private ColorItemDecoration lotteryHistoryDecoration;

    /**
     * A new adapter is built for every load. The divider is added only once, because adding it on
     * each call would stack dividers.
     */
    public void showLotteryHistory(List<LiveHorseNumList.NumData> numDataList) {
        ll_lotterylist.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = new LotteryHistoryAdapter(numDataList);
        lotteryHistoryRecycler.setAdapter(adapter);
        lotteryHistoryRecycler.setLayoutManager(new LinearLayoutManager(context));

        if (lotteryHistoryDecoration == null) {
            lotteryHistoryDecoration = new ColorItemDecoration(context, 0);
            lotteryHistoryDecoration.setDividerColor(R.color.black_10);
            lotteryHistoryRecycler.addItemDecoration(lotteryHistoryDecoration);
        }
    }

    /**
     * The coin flies from the bottom center of the screen, 25 dp above the bottom edge. Any
     * exception from the flight is swallowed so that the ScoreRecord event is still posted for a
     * logged-in account.
     */
    public void showBetEffect(int coin, String horseName) {
        try {
            flyCoin(coin, horseName, ViewUtils.getScreenWidth() / 2, ViewUtils.getScreenHeight() - ViewUtils.dpToPx(25));
        } catch (Exception e) {

        }

        if(CaiboApp.getInstance().hasCurrentAccount()){
            Account account = CaiboApp.getInstance().getCurrentAccount();
            EventBus.getDefault().post(new ScoreRecord(account.nickName,horseName,coin));
        }
    }


    /**
     * Shows the user's stake on the given horse and hides the label while it is zero.
     */
    public void refreshMyBet(String horseName) {
        switch (horseName) {
            case "1":
                tv_mybetone.setVisibility(myBetOne == 0 ? View.GONE : View.VISIBLE);
                tv_mybetone.setText("" + myBetOne);
                break;
            case "2":
                tv_mybettwo.setVisibility(myBetTwo == 0 ? View.GONE : View.VISIBLE);
                tv_mybettwo.setText("" + myBetTwo);
                break;
            case "3":
                tv_mybetthree.setVisibility(myBetThree == 0 ? View.GONE : View.VISIBLE);
                tv_mybetthree.setText("" + myBetThree);
                break;
            case "4":
                tv_mybetfour.setVisibility(myBetFour == 0 ? View.GONE : View.VISIBLE);
                tv_mybetfour.setText("" + myBetFour);
                break;
            case "5":
                tv_mybetfive.setVisibility(myBetFive == 0 ? View.GONE : View.VISIBLE);
                tv_mybetfive.setText("" + myBetFive);
                break;
        }
    }


    /**
     * Writes the all-player total for the given horse; any other string updates nothing.
     */
    public void refreshBetCount(String horseName) {
        switch (horseName) {
            case "1":
                tv_betcount_horseone.setText("下注：" + totalBetOne);
                break;
            case "2":
                tv_betcount_horsetwo.setText("下注：" + totalBetTwo);
                break;
            case "3":
                tv_betcount_horsethree.setText("下注：" + totalBetThree);
                break;
            case "4":
                tv_betcount_horsefour.setText("下注：" + totalBetFour);
                break;
            case "5":
                tv_betcount_horsefive.setText("下注：" + totalBetFive);
                break;
        }
    }

    /**
     * Compares selectedCoin with each of the four values, so exactly one image shows as selected
     * when it holds 6, 66, 666 or 6666.
     */
    public void updateCoinSelection() {
        if (selectedCoin == 6) {
            img_coin6.setImageResource(R.drawable.livehorse_coin_6_selected);
        } else {
            img_coin6.setImageResource(R.drawable.livehorse_coin_6_normal);
        }
        if (selectedCoin == 66) {
            img_coin66.setImageResource(R.drawable.livehorse_coin_66_selected);
        } else {
            img_coin66.setImageResource(R.drawable.livehorse_coin_66_normal);
        }
        if (selectedCoin == 666) {
            img_coin666.setImageResource(R.drawable.livehorse_coin_666_selected);
        } else {
            img_coin666.setImageResource(R.drawable.livehorse_coin_666_normal);
        }

        if (selectedCoin == 6666) {
            img_coin6666.setImageResource(R.drawable.livehorse_coin_6666_selected);
        } else {
            img_coin6666.setImageResource(R.drawable.livehorse_coin_6666_normal);
        }
    }

}
