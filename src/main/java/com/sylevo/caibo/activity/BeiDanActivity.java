/*
 * Lists the 北单 (lottery 400) matches that have not started, with one row of 胜/平/负 per match, and
 * passes the picked ones to the confirm screen. refresh fetches the match list off the main
 * thread, then rebuilds both matches and the page rows on the main thread. onClick asks the page
 * for the picks against matches, so the two must stay in step. issue starts empty; once a reply
 * arrives it holds the issue that reply names, and each later refresh asks for that issue.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylevo.cp365.caibodata.ScoreLiveListData;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 北京单场选号 (单场胜平负): the 北单 matches on sale, win, draw and lose to pick for each; every
 * picked outcome is a single bet (one note), confirmed on BeiDanQRActivity. The caller's flags are
 * kept as extras.
 */
public class BeiDanActivity extends ZucaiLotteryActivity {

    public static Intent createIntent(Context context, boolean isCopy, boolean isSingle, boolean fromScore) {
        Intent intent = new Intent(context, BeiDanActivity.class);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    /**
     * Returns the same intent as createIntent; it is a static overload that sits beside
     * Activity.getIntent().
     */
    public static Intent getIntent(Context context, boolean isCopy, boolean isSingle, boolean fromScore) {
        return createIntent(context, isCopy, isSingle, fromScore);
    }

    String issue = "";
    /**
     * Holds one bet per page row, in the same order as the rows, and is rebuilt on each successful
     * refresh.
     */
    final ArrayList<SingleBet> matches = new ArrayList<SingleBet>();
    MatchPickRows page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("北京单场");
        page = new MatchPickRows(this, this);
        refresh();
    }

    @Override
    public void refresh() {
        // The reply is delivered on the main thread because the handler changes the page views. On
        // failure ErrorConsumer takes the error, and the previous issue, list and rows stay as
        // they were.
        caiboApi.getScoreLiveList(getLoginUserId(), "400", issue, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreLiveListData>() {
                    @Override
                    public void accept(ScoreLiveListData data) {
                        issue = data.getIssue();
                        // Both are cleared before refilling, so a refresh never leaves rows from
                        // the last reply. For example, three matches with start "0", "1", "0" give
                        // two rows and two bets.
                        matches.clear();
                        page.clear(false);
                        if (data.getMatchList() != null) {
                            for (ScoreLiveMatch match : data.getMatchList()) {
                                // only the matches that have not started are on sale
                                if ("0".equals(match.getStart())) {
                                    SingleBet bet = new SingleBet();
                                    bet.matchId = match.getMatchId();
                                    bet.playId = match.getMatchId();
                                    bet.leagueName = match.getLeagueName();
                                    bet.hostName = match.getHome();
                                    bet.guestName = match.getAway();
                                    page.add(bet.leagueName + " " + bet.hostName + " vs " + bet.guestName, "胜", "平", "负");
                                    matches.add(bet);
                                }
                            }
                        }
                        // clear(true) is called only when no match is on sale, which includes a
                        // reply with no match list.
                        if (matches.isEmpty()) {
                            page.clear(true);
                        }
                    }
                }, new ErrorConsumer(this));
    }

    @Override
    public void onClick(View v) {
        ArrayList<SingleBet> bets = new ArrayList<SingleBet>();
        // notes comes back from the page along with the picked bets. By the help text each picked
        // outcome is one 2元 note, so 胜 and 平 on one match plus 负 on another make 3 notes, 6元.
        int notes = page.pickedBets(matches, bets);
        if (bets.isEmpty()) {
            showToast("请至少选择1场比赛");
        } else {
            // Every pick is sent as a single (单关) bet of the 单场胜平负 play, marked as not coming from
            // a record (false).
            startActivity(BeiDanQRActivity.createIntent(this, notes, bets, new ArrayList<String>(Collections.singletonList("单关")),
                    issue, "单场胜平负", false, isMultiSelect()));
        }
    }

    @Override
    public void prepareMenu() {
        buildMenu(false, false, false, false, false, false, true, false);
    }

    @Override
    public void onMenuSelected(String menuName) {
        // Only the help item is handled; any other menu name does nothing.
        if (helpText.equals(menuName)) {
            showAlertDialog("单场胜平负：选择比赛90分钟（含伤停补时）的胜、平、负结果，每个选择为一注，每注2元。", helpText);
        }
    }
}
