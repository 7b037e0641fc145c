/*
 * Hosts a five-tab soccer betting screen for one event, built from the event, room and place ids
 * passed in its arguments. A timer polls the match data every 10 seconds for the bet type of the
 * selected tab, picks one market, and hands it to the result or next-goal child fragment. A bet
 * arrives as a SelectionViewPair EventBus event and goes to placeBet, which posts it to the
 * server. On success it flies a coin into the tapped view, lowers the local gold count, updates
 * the child pools and posts a BetMessageEvent. showResultCoins parses a colon-separated message
 * and animates coins into the matching child views. The child fragments are built in
 * onViewCreated, before polling starts in onActivityCreated, and polling stops in onDestroy.
 */
package com.sylevo.cp365.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.FragmentSockerballmatchBinding;
import com.sylevo.cp365.model.SelectionViewPair;
import com.sylevo.cp365.model.BetMessageEvent;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.caibodata.SockerballBetData;
import com.sylevo.cp365.customview.SockerballPlaywayDialog;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;
import com.sylevo.cp365.ui.activity.BettingRecordDialog;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SockerBallMatchFragment extends BaseFragment {

    /**
     * Inflated in onCreateView; every view access goes through it, so methods that touch it need
     * the fragment's view to exist.
     */
    FragmentSockerballmatchBinding binding;

    /**
     * Five child pages built in onViewCreated; only resultFragment and nextFragment receive match
     * data and bet updates from this class.
     */
    SockerBallBetResultFragment resultFragment;
    SockerballBetNextFragment nextFragment;
    SockerballBetAllScoreFragment allScoreFragment;
    SockerballBetSingleDoubleFragment singleDoubleFragment;
    SockerballBetScoreFragment scoreFragment;
    List<Fragment> fragments;
    SockerBallBetAdapter betAdapter;
    /**
     * Titles are in the same order as the fragments list and as the tab positions handled in
     * onTabSelected.
     */
    String[] tabTitles = new String[]{"赛果", "下一球", "总进球", "单双", "比分"};

    /**
     * Decoded once in onViewCreated; every coin animation uses coinBitmap for the amount 1666 and
     * bestBitmap for any other amount.
     */
    Bitmap bestBitmap;
    Bitmap coinBitmap;

    /**
     * Current stake, set by the four coin buttons to 6, 66, 666 or 1666; it is what doBetEvent
     * bets and what placeBet adds to the child pools.
     */
    int coinAmount = 66;

    /**
     * Read from the arguments in onCreate; placeBet checks whether roomId and placeId are empty to
     * choose two of its request parameters.
     */
    String eventId;
    String roomId = "";
    String placeId = "";

    /**
     * Sent with each poll request; it starts at 100, the value tab 0 sets, and the tab listener
     * replaces it before restarting polling.
     */
    int betType = 100;
    Timer pollTimer;
    TimerTask pollTask;
    /**
     * Latest poll results, written on the main thread; marketData stays null when the match has no
     * markets, and placeBet then does nothing.
     */
    SockerBallMatchData.MatchData matchData;
    SockerBallMatchData.MatchData.MarketIdsBean marketData;
    /**
     * Loaded by loadGoldAmount, lowered locally after each successful bet and clamped at 0, shown
     * by refreshGoldView.
     */
    int goldAmount;

    /**
     * View of the most recent selection from doBetEvent; the success callback in placeBet animates
     * the coin into it.
     */
    LiveHorseView horseView;

    Random random = new Random();

    /**
     * The argument keys must match the ones read back in onCreate.
     */
    public static SockerBallMatchFragment newInstance(String eventId, String roomId, String placeId) {
        Bundle args = new Bundle();
        args.putString("eventid", eventId);
        args.putString("roomid", roomId);
        args.putString("placeid", placeId);
        SockerBallMatchFragment fragment = new SockerBallMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a temporary ImageView to container and slides it over 1000 ms from (fromX, fromY) to a
     * random point inside horseView. At the end it removes the view and adds a sprite at the same
     * offset inside horseView. Random.nextInt needs a positive bound, so horseView must be
     * measured larger than the bitmap, or it throws; both callers catch that. Example: width 300
     * and bitmap width 60 give pX in 0..239.
     */
    private void animateCoin(final int value, int fromX, int fromY, final LiveHorseView horseView, final ViewGroup container) {
        // Skips the animation when the fragment is detached or hidden, so no view is added.
        if (getActivity() == null || !getUserVisibleHint()) {
            return;
        }
        final ImageView coin = new ImageView(getActivity());
        coin.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        container.addView(coin);
        coin.setImageBitmap(value == 1666 ? coinBitmap : bestBitmap);

        final int pX;
        final int pY;
        if (value == 1666) {
            pX = random.nextInt(horseView.getMeasuredWidth() - coinBitmap.getWidth());
            pY = random.nextInt(horseView.getMeasuredHeight() - coinBitmap.getHeight());
        } else {
            pX = random.nextInt(horseView.getMeasuredWidth() - bestBitmap.getWidth());
            pY = random.nextInt(horseView.getMeasuredHeight() - bestBitmap.getHeight());
        }

        // containerLocation stays {0, 0} unless container is animLayout, so only then is Y shifted
        // by the container's window offset. X is always horseView's window X plus pX. Example:
        // horseView at window (40, 500), animLayout at (0, 120), pX 10 and pY 20 give toX 50 and
        // toY 400.
        int viewLocation[] = new int[2];
        int containerLocation[] = new int[2];
        if (container == binding.animLayout) {
            binding.animLayout.getLocationInWindow(containerLocation);
        }
        horseView.getLocationInWindow(viewLocation);
        final int toX = viewLocation[0] + pX;
        final int toY = viewLocation[1] - containerLocation[1] + pY;
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(coin, View.TRANSLATION_X, fromX, toX);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(coin, View.TRANSLATION_Y, fromY, toY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.playTogether(xAnim, yAnim);
        animSet.start();
        // The listener is added after start(), yet it still gets onAnimationEnd, because the end
        // happens on a later frame.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flying view is removed and replaced by a sprite drawn by horseView itself,
                // using the same bitmap rule as the start.
                container.removeView(coin);
                Bitmap b = value == 1666 ? coinBitmap : bestBitmap;
                horseView.addSprite(value, b, pX, pY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Example: goldAmount 120 shows "120 >".
     */
    private void refreshGoldView() {
        binding.goldText.setText(goldAmount + " >");
    }

    // Reloads the match data for the current bet type every 10 seconds
    private void startPolling() {
        // Cancels any earlier timer so only one schedule runs; each tab change comes back here and
        // fetches at once, because the first delay is 0.
        stopPolling();
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and reads betType at each tick. The Rx chain makes the
                // request on the io scheduler and handles the result on the main thread, so fields
                // and child fragments change only there.
                mDataManager.getSockerBallMatch(eventId, 1, 1, String.valueOf(betType))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SockerBallMatchData>() {
                            @Override
                            public void accept(SockerBallMatchData data) {
                                // An empty response keeps the previous matchData and marketData.
                                if (data == null || data.getData().size() <= 0) {
                                    return;
                                }
                                matchData = data.getData().get(0);
                                marketData = null;
                                // Picks the first market whose state is "1", else the last market
                                // in the list. Example: states "0","1","1" pick the second, and
                                // "0","0" pick the last. A null or empty list leaves marketData
                                // null.
                                if (matchData.getMarketIds() != null && matchData.getMarketIds().size() > 0) {
                                    for (SockerBallMatchData.MatchData.MarketIdsBean market : matchData.getMarketIds()) {
                                        if (market.getState().equals("1")) {
                                            marketData = market;
                                            break;
                                        }
                                    }

                                    if (marketData == null) {
                                        marketData = matchData.getMarketIds().get(matchData.getMarketIds().size() - 1);
                                    }
                                }

                                // Only bet types 100 and 350 feed a child page; polls for the
                                // other three tabs update the fields but bind nothing.
                                switch (betType) {
                                    case 100:
                                        resultFragment.bindMatch(matchData, marketData, bestBitmap);
                                        break;
                                    case 350:
                                        nextFragment.bindMatch(matchData, marketData, bestBitmap);
                                        break;
                                }

                            }
                        }, new Consumer<Throwable>() {
                            // Poll errors are dropped; the timer keeps firing on the next period.
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
            }
        };
        // Delay 0, then every 10000 ms until stopPolling.
        pollTimer.schedule(pollTask, 0, 10000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startPolling always creates a new
     * one.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
        }
    }

    /**
     * Sends one bet of amount on the given selection. Without login it opens the login screen;
     * without polled matchData and marketData it does nothing. The channel argument is "0003" when
     * roomId is empty and "0002" otherwise. The last argument is "1" when placeId is empty and "2"
     * otherwise; TextUtils.isEmpty treats null as empty.
     */
    public void placeBet(final int amount, final SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selection) {
        if (!isLogin()) {
            startActivity(IntentHelper.getLoginIntent(getActivity()));
        } else if (matchData != null && marketData != null) {
            mDataManager.doSockerballBet(getUserName(), getUserId(), getNickName(),
                    TextUtils.isEmpty(roomId) ? "0003" : "0002",
                    matchData.getRuleType(), "01", String.valueOf(amount), roomId, placeId, matchData.getEventId(),
                    marketData.getMarketId(), selection.getSelectionId(), selection.getV1(),
                    selection.getV2(), selection.getV3(), marketData.getVerifyResult(),
                    selection.getBackOdds(), TextUtils.isEmpty(placeId) ? "1" : "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SockerballBetData>() {
                               @Override
                               public void accept(SockerballBetData data) {
                                   // "0000" marks success; any other code falls to the branches
                                   // below, and transport errors go to ErrorConsumer.
                                   if (data != null && data.getCode().equals("0000")) {
                                       if (horseView != null) {
                                           showCoinFlyToCenter(amount, horseView);
                                       }
                                       // The balance is lowered locally rather than reloaded; it
                                       // is clamped at 0 and corrected by the next loadGoldAmount.
                                       goldAmount -= amount;
                                       if (goldAmount < 0) {
                                           goldAmount = 0;
                                       }
                                       refreshGoldView();

                                       String title;
                                       // selection id: "1" home, "0" draw / no goal, "-1" away
                                       switch (matchData.getRuleType()) {
                                           // The child page is chosen by the polled match's rule
                                           // type. Pools get coinAmount while the message carries
                                           // amount; the two are equal when the call comes from
                                           // doBetEvent.
                                           case "100":
                                               resultFragment.addPoolAmount(selection.getSelectionId(), coinAmount);
                                               resultFragment.addUserBet(selection.getSelectionId(), coinAmount);
                                               String teamName = "";
                                               switch (selection.getSelectionId()) {
                                                   case "-1":
                                                       teamName = matchData.getAwayTeamName();
                                                       break;
                                                   case "0":
                                                       teamName = "平";
                                                       break;
                                                   case "1":
                                                       teamName = matchData.getHomeTeamName();
                                                       break;
                                               }
                                               // Gives text such as "赛果 " plus the home team name;
                                               // showResultCoins splits a message on its first
                                               // space and matches the same two bet words.
                                               title = "赛果 " + teamName;
                                               EventBus.getDefault().post(new BetMessageEvent(getNickName(), title, amount));
                                               break;
                                           case "350":
                                               nextFragment.addPoolAmount(selection.getSelectionId(), coinAmount);
                                               nextFragment.addUserBet(selection.getSelectionId(), coinAmount);
                                               teamName = "";
                                               switch (selection.getSelectionId()) {
                                                   case "-1":
                                                       teamName = matchData.getAwayTeamName();
                                                       break;
                                                   case "0":
                                                       teamName = "无进球";
                                                       break;
                                                   case "1":
                                                       teamName = matchData.getHomeTeamName();
                                                       break;
                                               }
                                               title = "下一球 " + teamName;
                                               EventBus.getDefault().post(new BetMessageEvent(getNickName(), title, amount));
                                               break;
                                       }
                                   } else if (data != null) {
                                       // Code "0331" opens a dialog saying the gold balance is too
                                       // low and offering to recharge; confirming opens
                                       // RechargeActivity. Any other code shows the server's
                                       // message.
                                       if (data.getCode().equals("0331")) {
                                           new AlertDialog.Builder(getActivity())
                                                   .setTitle(getActivity().getString(R.string.common_tips))
                                                   .setMessage("金币余额不足，是否充值?")
                                                   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           startActivity(new Intent(getActivity(), RechargeActivity.class));
                                                       }
                                                   })
                                                   .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           dialog.dismiss();
                                                       }
                                                   })
                                                   .create()
                                                   .show();
                                       } else {
                                           showMessage(data.getMessage());
                                       }
                                   }
                               }
                           }, new ErrorConsumer(getActivity())
                    );
        }
    }

    /**
     * Starts the coin at the horizontal centre of the screen, 25 dp above the bottom, inside
     * animLayout. Any exception, including the one nextInt throws for a too-small view, is
     * swallowed and nothing animates.
     */
    public void showCoinFlyToCenter(int amount, LiveHorseView horseView) {
        try {
            animateCoin(amount, ViewUtils.getScreenWidth() / 2, ViewUtils.getScreenHeight() - ViewUtils.dpToPx(25),
                    horseView, binding.animLayout);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the coin two thirds across the screen and 25 dp from the top, inside the given
     * container; for a screen 1080 wide, fromX is 720. Exceptions are swallowed as in
     * showCoinFlyToCenter.
     */
    public void showCoinFly(int amount, LiveHorseView horseView, ViewGroup container) {
        try {
            animateCoin(amount, (int) (ViewUtils.getScreenWidth() * 2.0f / 3), ViewUtils.dpToPx(25), horseView, container);
        } catch (Exception e) {
        }
    }

    /**
     * Expects at least three colon-separated parts: the first is "<bet word> <team>", the second
     * is the amount, and the rest are unused. Example: "赛果 TeamA:66:x" with TeamA as the home team
     * and rule type "100" flies 66 into the home view. It then calls addBetByTeam(66, "TeamA") on
     * resultFragment. matchData must already be polled.
     */
    public void showResultCoins(String result, ViewGroup container) {
        String[] parts = result.split(":");
        if (parts.length >= 3) {
            String first = parts[0];
            String reward = parts[1];

            String[] items = first.split(" ");
            if (items.length >= 2) {
                String bet = items[0];
                String team = items[1];
                // Stays -1 for any other bet word, so such messages fall through both cases and
                // change nothing.
                int type = -1;
                switch (bet) {
                    case "赛果":
                        type = 0;
                        break;
                    case "下一球":
                        type = 1;
                        break;
                }
                switch (type) {
                    case 0:
                        // The coin flies only when the polled rule type matches the message's bet
                        // type, but addBetByTeam below runs either way.
                        if (matchData.getRuleType().equals("100")) {
                            if (team.equals(matchData.getHomeTeamName())) {
                                showCoinFly(Integer.parseInt(reward), resultFragment.binding.homeHorseView, container);
                            } else if (team.equals(matchData.getAwayTeamName())) {
                                showCoinFly(Integer.parseInt(reward), resultFragment.binding.awayHorseView, container);
                            } else if (team.equals("平")) {
                                showCoinFly(Integer.parseInt(reward), resultFragment.binding.drawHorseView, container);
                            }
                        }

                        // An empty amount skips the pool update.
                        if (!TextUtils.isEmpty(reward)) {
                            resultFragment.addBetByTeam(Integer.parseInt(reward), team);
                        }
                        break;
                    case 1:
                        // Same handling as the result case, for the next-goal page, where "无进球"
                        // selects the no-goal view.
                        if (matchData.getRuleType().equals("350")) {
                            if (team.equals(matchData.getHomeTeamName())) {
                                showCoinFly(Integer.valueOf(reward), nextFragment.binding.homeHorseView, container);
                            } else if (team.equals(matchData.getAwayTeamName())) {
                                showCoinFly(Integer.valueOf(reward), nextFragment.binding.awayHorseView, container);
                            } else if (team.equals("无进球")) {
                                showCoinFly(Integer.valueOf(reward), nextFragment.binding.noGoalHorseView, container);
                            }
                        }

                        if (!TextUtils.isEmpty(reward)) {
                            nextFragment.addBetByTeam(Integer.parseInt(reward), team);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each of the four buttons shows its selected image only when its amount equals coinAmount, so
     * at most one appears selected.
     */
    public void refreshCoinSelection() {
        if (coinAmount == 6) {
            binding.coin6.setImageResource(R.drawable.livehorse_coin_6_selected);
        } else {
            binding.coin6.setImageResource(R.drawable.livehorse_coin_6_normal);
        }
        if (coinAmount == 66) {
            binding.coin66.setImageResource(R.drawable.livehorse_coin_66_selected);
        } else {
            binding.coin66.setImageResource(R.drawable.livehorse_coin_66_normal);
        }
        if (coinAmount == 666) {
            binding.coin666.setImageResource(R.drawable.livehorse_coin_666_selected);
        } else {
            binding.coin666.setImageResource(R.drawable.livehorse_coin_666_normal);
        }
        if (coinAmount == 1666) {
            binding.coin1666.setImageResource(R.drawable.bet_coin_1666_selected);
        } else {
            binding.coin1666.setImageResource(R.drawable.bet_coin_1666_normal);
        }
    }

    /**
     * Does nothing without a current account; on code "0000" it parses gold_amount as an int and
     * redraws the label, and errors are dropped.
     */
    public void loadGoldAmount() {
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            mDataManager.getGoldenMoney(CaiboApp.getInstance().getCurrentAccount().userName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GoldenMoney>() {
                        @Override
                        public void accept(GoldenMoney goldenMoney) {
                            if (goldenMoney != null && goldenMoney.getCode().equals("0000")) {
                                goldAmount = Integer.valueOf(goldenMoney.getData().getGold_amount());
                                refreshGoldView();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Stores the tapped view before betting, so the success callback knows where to fly the coin;
     * the stake is the current coinAmount.
     */
    @Subscribe
    public void doBetEvent(SelectionViewPair item) {
        horseView = item.getView();
        placeBet(coinAmount, item.getSelection());
    }

    /**
     * Runs after onViewCreated, so the child fragments exist before the first poll result arrives.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startPolling();
    }

    /**
     * The ids come from the Bundle built by newInstance; getArguments is null for an instance made
     * without it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventId = getArguments().getString("eventid");
        roomId = getArguments().getString("roomid");
        placeId = getArguments().getString("placeid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballmatch, container, false);
        return binding.getRoot();
    }

    /**
     * Polling runs through pause and stop and ends only here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    /**
     * Reloads gold on every resume, so the label updates after returning from the recharge screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isLogin() && mDataManager != null) {
            loadGoldAmount();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both bitmaps must exist before any coin animation or bindMatch call that uses them.
        bestBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_best);
        coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bet_coin_1666);

        resultFragment = SockerBallBetResultFragment.newInstance();
        nextFragment = SockerballBetNextFragment.newInstance();
        allScoreFragment = SockerballBetAllScoreFragment.newInstance();
        singleDoubleFragment = SockerballBetSingleDoubleFragment.newInstance();
        scoreFragment = SockerballBetScoreFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(resultFragment);
        fragments.add(nextFragment);
        fragments.add(allScoreFragment);
        fragments.add(singleDoubleFragment);
        fragments.add(scoreFragment);

        // The child FragmentManager makes the five pages children of this fragment.
        betAdapter = new SockerBallBetAdapter(getChildFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(betAdapter);
        // Keeps the views of all five pages alive, so resultFragment and nextFragment can be
        // updated while another tab is shown.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Maps tab positions 0 to 4 to bet types 100, 350, 410, 130 and 140, then restarts polling
        // so the next fetch uses the new type at once. Reselecting a tab does nothing.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        betType = 100;
                        showMessage("event_sockerballbet_result");
                        break;
                    case 1:
                        betType = 350;
                        showMessage("event_sockerballbet_next");
                        break;
                    case 2:
                        betType = 410;
                        showMessage("event_sockerballbet_allscore");
                        break;
                    case 3:
                        betType = 130;
                        showMessage("event_sockerballbet_singledouble");
                        break;
                    case 4:
                        betType = 140;
                        showMessage("event_sockerballbet_score");
                        break;
                }
                startPolling();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Applies the same background drawable to every tab.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            ViewUtils.setTabBackground(binding.tabLayout.getTabAt(i), R.drawable.sockerball_tab);
        }

        // Each coin button sets coinAmount, refreshes the four button images and reports the
        // amount as a MobclickAgent analytics event.
        binding.coin6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinAmount = 6;
                refreshCoinSelection();
                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_money", String.valueOf(coinAmount));
            }
        });
        binding.coin66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinAmount = 66;
                refreshCoinSelection();
                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_money", String.valueOf(coinAmount));
            }
        });
        binding.coin666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinAmount = 666;
                refreshCoinSelection();
                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_money", String.valueOf(coinAmount));
            }
        });
        binding.coin1666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinAmount = 1666;
                refreshCoinSelection();
                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_money", String.valueOf(coinAmount));
            }
        });
        // Opens the play-rules dialog in the child FragmentManager under the tag "playway".
        binding.playwayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SockerballPlaywayDialog().show(getChildFragmentManager(), "playway");
                showMessage("event_sockerballbet_playway");
            }
        });
        // Opens the bet record dialog for the current user and room.
        binding.betRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BettingRecordDialog(getActivity(), getUserName(), roomId).show();
                showMessage("event_sockerballbet_betrecord");
            }
        });
        // The gold label opens login when logged out and the recharge screen otherwise.
        binding.goldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    startActivity(IntentHelper.getLoginIntent(v.getContext()));
                } else {
                    Intent intent = new Intent(v.getContext(), RechargeActivity.class);
                    v.getContext().startActivity(intent);
                    showMessage("event_sockerballbet_recharge");
                }
            }
        });
    }

    /**
     * Serves the fixed fragment list; titles must have at least as many entries as fragments, or
     * getPageTitle goes out of bounds.
     */
    private static class SockerBallBetAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;
        String[] titles;

        public SockerBallBetAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
