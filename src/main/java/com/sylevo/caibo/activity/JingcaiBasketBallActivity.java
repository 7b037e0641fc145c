/*
 * Loads the basketball match list and lists each match not yet started as a row with a 主负 and a 主胜
 * box. On confirm, it turns the checked boxes into single bets for the confirm screen. The matches
 * list and the page's rows are filled together in refresh, so row i of the page belongs to
 * matches.get(i), and onClick relies on that pairing. The activity is also the page's confirm
 * listener, so the button press lands in onClick.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylevo.cp365.caibodata.ScoreLiveBasketMatchListData;
import com.sylevo.cp365.caibodata.ScoreliveBasketMatch;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 竞彩篮球选号 (胜负, 单关): the basketball matches on sale, the home side's win or loss to pick for
 * each; every picked outcome is a single bet (one note), confirmed on JingCaiBasketBallQRActivity.
 * The caller's flags are kept as extras.
 */
public class JingcaiBasketBallActivity extends ZucaiLotteryActivity {

    public static Intent createIntent(Context context, String systemTime, boolean isCopy, boolean fromScore) {
        Intent intent = new Intent(context, JingcaiBasketBallActivity.class);
        intent.putExtra("systemTime", systemTime);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    public static Intent getIntent(Context context, String systemTime, boolean isCopy, boolean fromScore) {
        return createIntent(context, systemTime, isCopy, fromScore);
    }

    /**
     * Holds the on-sale matches in row order. It is cleared and refilled on each refresh and
     * handed to pickedBets, which writes each picked match's selection back into these objects.
     */
    final ArrayList<SingleBet> matches = new ArrayList<SingleBet>();
    MatchPickRows page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("竞彩篮球");
        // Must exist before refresh, whose callback fills it; building it also sets the content
        // view, with this activity listening to the confirm button.
        page = new MatchPickRows(this, this);
        refresh();
    }

    @Override
    public void refresh() {
        // Runs the request on an io thread and the callback on the main thread, where the views
        // are touched; a failure goes to ErrorConsumer and leaves the earlier rows in place.
        caiboApi.getBasketMatchList("", 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreLiveBasketMatchListData>() {
                    @Override
                    public void accept(ScoreLiveBasketMatchListData data) {
                        matches.clear();
                        page.clear(false);
                        if (data.getMatchList() != null) {
                            for (ScoreliveBasketMatch match : data.getMatchList()) {
                                // only the matches that have not started are on sale
                                if ("0".equals(match.getStatus())) {
                                    SingleBet bet = new SingleBet();
                                    bet.matchId = match.getPlayId();
                                    bet.playId = match.getPlayId();
                                    bet.leagueName = match.getLiansainame();
                                    bet.hostName = match.getHostname();
                                    bet.guestName = match.getGuestname();
                                    // The boxes are 主负 then 主胜, so a match with both checked gets
                                    // the selection "主负,主胜".
                                    page.add(bet.leagueName + " " + bet.guestName + " vs " + bet.hostName, "主负", "主胜");
                                    matches.add(bet);
                                }
                            }
                        }
                        // With no match of status "0" the page shows the no-match text instead of
                        // an empty list.
                        if (matches.isEmpty()) {
                            page.clear(true);
                        }
                    }
                }, new ErrorConsumer(this));
    }

    @Override
    public void onClick(View v) {
        ArrayList<SingleBet> bets = new ArrayList<SingleBet>();
        // notes counts each checked box: two picked matches, one with both boxes checked, give 2
        // bets and 3 notes.
        int notes = page.pickedBets(matches, bets);
        if (bets.isEmpty()) {
            showToast("请至少选择1场比赛");
        } else {
            // Sends play type 11 with a single 单关 entry in the date list.
            startActivity(JingCaiBasketBallQRActivity.createIntent(this, notes, bets,
                    new ArrayList<String>(Collections.singletonList("单关")), "", (byte) 11, false, isMultiSelect()));
        }
    }

    @Override
    public void prepareMenu() {
        buildMenu(false, false, false, false, false, false, true, false);
    }

    @Override
    public void onMenuSelected(String menuName) {
        // Only the help entry is handled; any other menu name does nothing.
        if (helpText.equals(menuName)) {
            showAlertDialog("胜负：选择主队在全场比赛（含加时）中胜或负，每个选择为一注，每注2元。", helpText);
        }
    }
}
