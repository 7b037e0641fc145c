/*
 * Shows one match's home, draw and away outcomes for betting: odds, pool totals, the current
 * user's own amounts and floating sprites scaled by pool size. bindMatch is the entry point. It
 * picks the selections by id ("1" home, "0" draw, "-1" away), and while the market state is "1" it
 * loads pool totals and user bets from mDataManager once each. Later amounts arrive through
 * addPoolAmount, addUserBet and addBetByTeam, which change the counters and redraw one outcome
 * through updateOutcomeView or updateUserBetView. Clicks on an open outcome post a
 * SelectionViewPair to EventBus.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.BetNextFragmentBinding;
import com.sylevo.cp365.caibodata.CurIssueCount;
import com.sylevo.cp365.caibodata.MyCurrentIssueCount;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.model.SelectionViewPair;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SockerballBetNextFragment extends BaseFragment {

    BetNextFragmentBinding binding;
    /**
     * Set by bindMatch. addBetByTeam ignores bets until it is set, and both loads read its rule
     * type.
     */
    SockerBallMatchData.MatchData matchData;
    /**
     * Picked from the market's selection list by id. A selection keeps the value from an earlier
     * bind when a later market lacks that id.
     */
    SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean homeSelection;
    SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean drawSelection;
    SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean awaySelection;
    SockerBallMatchData.MatchData.MarketIdsBean market;
    /**
     * The current user's own amount per outcome; loadUserBets replaces it and addUserBet increases
     * it.
     */
    int homeUserBet;
    int drawUserBet;
    int awayUserBet;
    /**
     * Total amount per outcome, shown as "共" plus the number. loadPoolAmounts replaces it, while
     * addPoolAmount and addBetByTeam add to it.
     */
    int homePool;
    int drawPool;
    int awayPool;

    Random random = new Random();
    /**
     * Sprite image passed in by bindMatch; addFloatingIcon needs it, so sprites can only be drawn
     * after a bind.
     */
    Bitmap iconBitmap;
    String eventId;
    /**
     * Mark a successful load so repeated bindMatch calls in state "1" do not reload. bindMatch
     * clears them in any other state, so the next switch to "1" loads again. A failed load leaves
     * its flag false and is retried on the next bind.
     */
    boolean poolLoaded;
    boolean userBetsLoaded;
    /**
     * Held so onDestroyView can dispose the requests, whose callbacks write into binding views.
     */
    Disposable poolDisposable, userBetsDisposable;

    public static SockerballBetNextFragment newInstance() {
        Bundle args = new Bundle();
        SockerballBetNextFragment fragment = new SockerballBetNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Places the icon at a random spot inside the bounds of the home view
    private void addFloatingIcon(int count, LiveHorseView view) {
        // Random.nextInt needs a positive bound, so the home view must be measured larger than the
        // icon in both directions before this runs.
        int rx = random.nextInt(binding.liveHorseHome.getMeasuredWidth() - iconBitmap.getWidth());
        int ry = random.nextInt(binding.liveHorseHome.getMeasuredHeight() - iconBitmap.getHeight());
        view.addSprite(count, iconBitmap, rx, ry);
    }

    public void showIcons(int value, LiveHorseView view) {
        // Clearing first makes each call replace the earlier sprites. Values under 30 get one
        // sprite, 30 to 299 get three and 300 or more get five, each passed the full value as its
        // count. Example: a pool of 150 draws three sprites, each given 150.
        view.clear();

        if (value < 30) {
            addFloatingIcon(value, view);
        } else if (value >= 30 && value < 300) {
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
        } else {
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
            addFloatingIcon(value, view);
        }
    }

    public void addBetByTeam(int value, String teamName) {
        // Checks the home name first, then the away name, then "无进球" (no goal) for the draw pool.
        // Names that match none of these are ignored, as is every bet before bindMatch has set
        // matchData.
        if (matchData != null) {
            if (teamName.equals(matchData.getHomeTeamName())) {
                homePool += value;
                updateOutcomeView("1");
            } else if (teamName.equals(matchData.getAwayTeamName())) {
                awayPool += value;
                updateOutcomeView("-1");
            } else if (teamName.equals("无进球")) {
                drawPool += value;
                updateOutcomeView("0");
            }
        }
    }

    public void bindMatch(SockerBallMatchData.MatchData matchData, SockerBallMatchData.MatchData.MarketIdsBean market, Bitmap iconBitmap) {
        // Writes straight into binding views, so it must run after onCreateView.
        this.matchData = matchData;
        this.iconBitmap = iconBitmap;
        eventId = this.matchData.getEventId();
        binding.homeName.setText(matchData.getHomeTeamName());
        binding.awayName.setText(matchData.getAwayTeamName());
        this.market = market;

        if (this.market != null) {
            if (this.market.getSelectionList() != null) {
                // A later entry with the same id overwrites an earlier one; ids other than "1",
                // "0" and "-1" are skipped.
                for (SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selectionListBean : this.market.getSelectionList()) {
                    switch (selectionListBean.getSelectionId()) {
                        case "1":
                            homeSelection = selectionListBean;
                            break;

                        case "0":
                            drawSelection = selectionListBean;
                            break;

                        case "-1":
                            awaySelection = selectionListBean;
                            break;
                    }
                }
            }
        }

        if (homeSelection != null) {
            binding.homeOdds.setText(homeSelection.getBackOdds());
        }

        if (drawSelection != null) {
            binding.drawOdds.setText(drawSelection.getBackOdds());
        }

        if (awaySelection != null) {
            binding.awayOdds.setText(awaySelection.getBackOdds());
        }

        // Loads start only while the market state is "1", and their asynchronous results redraw
        // the outcomes when they arrive.
        if (isSealed()) {
            if (!poolLoaded) {
                loadPoolAmounts();
            }

            if (!userBetsLoaded) {
                loadUserBets();
            }
        } else {
            poolLoaded = userBetsLoaded = false;
        }

        // In state "1" the overlays are first removed from all three outcomes, then
        // updateOutcomeView may put one back on any outcome whose odds are below the cut-off. In
        // any other state all three show the overlay with "封盘中".
        if (isSealed()) {
            binding.homeFengpan.setVisibility(View.GONE);
            binding.drawFengpan.setVisibility(View.GONE);
            binding.awayFengpan.setVisibility(View.GONE);
            binding.homeBg.setBackgroundResource(R.color.trans);
            binding.drawBg.setBackgroundResource(R.color.trans);
            binding.awayBg.setBackgroundResource(R.color.trans);
            updateOutcomeView("1");
            updateOutcomeView("0");
            updateOutcomeView("-1");
        } else {
            binding.homeFengpan.setVisibility(View.VISIBLE);
            binding.drawFengpan.setVisibility(View.VISIBLE);
            binding.awayFengpan.setVisibility(View.VISIBLE);
            binding.homeBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
            binding.drawBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
            binding.awayBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
            binding.homeBg.setText("封盘中");
            binding.drawBg.setText("封盘中");
            binding.awayBg.setText("封盘中");
        }
    }

    public void addPoolAmount(String type, int count) {
        // An unknown type adds nothing, and updateOutcomeView then does nothing for it either.
        switch (type) {
            case "1":
                homePool += count;
                break;
            case "0":
                drawPool += count;
                break;
            case "-1":
                awayPool += count;
                break;
        }

        updateOutcomeView(type);
    }

    public void addUserBet(String type, int count) {
        switch (type) {
            case "1":
                homeUserBet += count;
                break;
            case "0":
                drawUserBet += count;
                break;
            case "-1":
                awayUserBet += count;
                break;
        }

        updateUserBetView(type);
    }

    boolean isSealed() {
        // True only when a market is bound and its state equals "1". In that state the loads run
        // and the click handlers can post selections.
        return market != null && market.getState().equals("1");
    }

    public void loadUserBets() {
        // Counts are zeroed before the request, so they read 0 until it answers. Without a
        // logged-in account no request is made and the views are not redrawn.
        homeUserBet = 0;
        drawUserBet = 0;
        awayUserBet = 0;

        if (CaiboApp.getInstance().hasCurrentAccount()) {
            userBetsDisposable = mDataManager.getMyCurrentIssueCount(CaiboApp.getInstance().getCurrentAccount().userName, eventId, matchData.getRuleType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MyCurrentIssueCount>() {
                        @Override
                        public void accept(MyCurrentIssueCount myCurrentIssueCount) {
                            if (myCurrentIssueCount != null && myCurrentIssueCount.getCode().equals("0000")) {
                                userBetsLoaded = true;

                                // Each row's CONTENT holds a selection id and its AMOUNT replaces
                                // that outcome's count; rows with an empty amount leave the count
                                // at 0. Example: rows ("1", "20") and ("-1", "5") give home 20,
                                // draw 0 and away 5.
                                for (MyCurrentIssueCount.MyIssueCount myIssueCount : myCurrentIssueCount.getData()) {
                                    if (!TextUtils.isEmpty(myIssueCount.getAMOUNT())) {
                                        switch (myIssueCount.getCONTENT()) {
                                            case "1":
                                                homeUserBet = Integer.valueOf(myIssueCount.getAMOUNT());
                                                break;
                                            case "0":
                                                drawUserBet = Integer.valueOf(myIssueCount.getAMOUNT());
                                                break;
                                            case "-1":
                                                awayUserBet = Integer.valueOf(myIssueCount.getAMOUNT());
                                                break;
                                        }
                                    }
                                }

                                updateUserBetView("1");
                                updateUserBetView("0");
                                updateUserBetView("-1");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are dropped: the counts stay zeroed, but the views keep whatever
                        // they showed before.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }

    }

    public void updateUserBetView(String type) {
        // A count of 0 hides that outcome's label; any other value is shown as plain text.
        switch (type) {
            case "1":
                binding.homeMyCount.setVisibility(homeUserBet != 0 ? View.VISIBLE : View.GONE);
                binding.homeMyCount.setText(homeUserBet + "");
                break;

            case "0":
                binding.drawMyCount.setVisibility(drawUserBet != 0 ? View.VISIBLE : View.GONE);
                binding.drawMyCount.setText(drawUserBet + "");
                break;

            case "-1":
                binding.awayMyCount.setVisibility(awayUserBet != 0 ? View.VISIBLE : View.GONE);
                binding.awayMyCount.setText(awayUserBet + "");
                break;
        }
    }

    public void loadPoolAmounts() {
        // Pools are zeroed first, and the answer assigns rather than adds. Amounts added through
        // addPoolAmount while the request is pending are therefore replaced by the server values.
        homePool = 0;
        drawPool = 0;
        awayPool = 0;
        poolDisposable = mDataManager.getCurIssueCount(eventId, matchData.getRuleType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurIssueCount>() {

                    @Override
                    public void accept(CurIssueCount countBean) {
                        if (countBean != null) {
                            if (countBean.getCode().equals("0000")) {
                                poolLoaded = true;

                                for (CurIssueCount.IssueCount issueCount : countBean.getData()) {
                                    if (!TextUtils.isEmpty(issueCount.getAMOUNT())) {
                                        switch (issueCount.getCONTENT()) {
                                            case "1":
                                                homePool = Integer.valueOf(issueCount.getAMOUNT());
                                                // Sprites are drawn only for positive totals. A zero
                                                // total leaves the earlier sprites in place, since
                                                // showIcons, which clears them, is not called.
                                                if (homePool > 0) {
                                                    showIcons(homePool, binding.liveHorseHome);
                                                }
                                                break;
                                            case "0":
                                                drawPool = Integer.valueOf(issueCount.getAMOUNT());
                                                if (drawPool > 0) {
                                                    showIcons(drawPool, binding.liveHorseDraw);
                                                }
                                                break;
                                            case "-1":
                                                awayPool = Integer.valueOf(issueCount.getAMOUNT());
                                                if (awayPool > 0) {
                                                    showIcons(awayPool, binding.liveHorseAway);
                                                }
                                                break;
                                        }
                                    }
                                }
                            }

                            // These redraws run for any non-null answer, so a code other than
                            // "0000" still shows the zeroed totals as "共0".
                            updateOutcomeView("1");
                            updateOutcomeView("0");
                            updateOutcomeView("-1");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    // Odds below 1.01 show the selection as closed
    public void updateOutcomeView(String type) {
        // Example: odds "1.00" show the overlay and "封盘中". Odds "1.85", empty odds or a missing
        // selection show "共" plus the pool, such as "共120".
        switch (type) {
            case "1":
                if (homeSelection != null
                        && !TextUtils.isEmpty(homeSelection.getBackOdds())
                        && Float.valueOf(homeSelection.getBackOdds()) < 1.01F) {
                    binding.homeFengpan.setVisibility(View.VISIBLE);
                    binding.homeBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
                    binding.homeBg.setText("封盘中");
                } else {
                    binding.homeFengpan.setVisibility(View.GONE);
                    binding.homeBg.setBackgroundResource(R.color.trans);
                    binding.homeBg.setText("共" + homePool);
                }

                break;
            case "0":
                if (drawSelection != null
                        && !TextUtils.isEmpty(drawSelection.getBackOdds())
                        && Float.valueOf(drawSelection.getBackOdds()) < 1.01F) {
                    binding.drawFengpan.setVisibility(View.VISIBLE);
                    binding.drawBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
                    binding.drawBg.setText("封盘中");
                } else {
                    binding.drawFengpan.setVisibility(View.GONE);
                    binding.drawBg.setBackgroundResource(R.color.trans);
                    binding.drawBg.setText("共" + drawPool);
                }
                break;
            case "-1":
                if (awaySelection != null
                        && !TextUtils.isEmpty(awaySelection.getBackOdds())
                        && Float.valueOf(awaySelection.getBackOdds()) < 1.01F) {
                    binding.awayFengpan.setVisibility(View.VISIBLE);
                    binding.awayBg.setBackgroundResource(R.drawable.sockerballbet_fenpan_bg);
                    binding.awayBg.setText("封盘中");
                } else {
                    binding.awayFengpan.setVisibility(View.GONE);
                    binding.awayBg.setBackgroundResource(R.color.trans);
                    binding.awayBg.setText("共" + awayPool);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballbetnext, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (poolDisposable != null) {
            poolDisposable.dispose();
        }
        if (userBetsDisposable != null) {
            userBetsDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selection and its sprite view are posted only in state "1" and while this
                // outcome is not marked closed. The MobclickAgent.onEvent call runs on every click. Its labels 1,
                // 2 and 3 are home, draw and away, which differ from the selection ids.
                if (isSealed() && binding.homeFengpan.getVisibility() == View.GONE) {
                    EventBus.getDefault().post(new SelectionViewPair(homeSelection, binding.liveHorseHome));
                }
                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_next_content", "1");

            }
        });

        binding.drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate as the home button, using the draw overlay. drawSelection may be null
                // when no bound market had a "0" entry, and the event is posted either way.
                if (isSealed() && binding.drawFengpan.getVisibility() == View.GONE) {
                    EventBus.getDefault().post(new SelectionViewPair(drawSelection, binding.liveHorseDraw));
                }

                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_next_content", "2");

            }
        });

        binding.awayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate for the away outcome, paired with its own sprite view.
                if (isSealed() && binding.awayFengpan.getVisibility() == View.GONE) {
                    EventBus.getDefault().post(new SelectionViewPair(awaySelection, binding.liveHorseAway));
                }

                MobclickAgent.onEvent(getActivity(), "event_sockerballbet_next_content", "3");
            }
        });

    }

}
