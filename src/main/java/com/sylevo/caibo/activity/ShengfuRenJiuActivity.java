/*
 * Match-result picking screen for two football pools that share one flow. onCreate reads the type,
 * issue and any handed-in picks, then refresh requests the match list off the main thread (code
 * "301" for type 9, otherwise "300"). showMatches rebuilds the rows and lotteryData in step and
 * re-ticks handed-in picks by position. onClick copies the ticks into lotteryData, counts the
 * bets, and either shows a warning or opens the confirm screen. Pending requests are dropped in
 * onDestroy.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.ScoreLiveListData;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.model.MatchItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 胜负彩 (lotteryType 14) / 任选九 (9) 选号: the matches of the issue on sale, 3 (win), 1 (draw) and
 * 0 (lose) to pick for each, confirmed on ShiSiChangQRActivity. 胜负彩 needs a pick in every match,
 * 任选九 picks in at least nine. Picks handed in (editing from the confirm screen) are checked
 * again. betSource tells the confirm and group-buy screens where the bet came from (1: a copied
 * bet record).
 */
public class ShengfuRenJiuActivity extends ZucaiLotteryActivity {
    /**
     * Static, so every instance shares it and it keeps its value until other code changes it.
     * onClick only tests betSource == 1.
     */
    public static byte betSource = 0;

    public static Intent createIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                      boolean betSucceeded, BetListData lotteryData) {
        Intent intent = new Intent(context, ShengfuRenJiuActivity.class);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("lotteryType", lotteryType);
        intent.putExtra("issue", issue);
        intent.putExtra("status", status);
        intent.putExtra("betSucceeded", betSucceeded);
        intent.putExtra("lotteryData", lotteryData);
        return intent;
    }

    public static Intent createIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                      boolean betSucceeded, boolean fromScore) {
        // Passes no lotteryData, so a screen opened this way starts with nothing ticked.
        return createIntent(context, isCopy, lotteryType, issue, status, betSucceeded, (BetListData) null)
                .putExtra("fromScore", fromScore);
    }

    public static Intent getIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                   boolean betSucceeded, boolean fromScore) {
        return createIntent(context, isCopy, lotteryType, issue, status, betSucceeded, fromScore);
    }

    /**
     * Defaults to 14 when the extra is missing; only 9 selects the 任选九 rules, and any other value
     * follows 胜负彩.
     */
    int lotteryType;
    String issue;
    /**
     * Picks handed in by the caller, or null. They are matched to the new rows by position, not by
     * match id.
     */
    BetListData handedIn;
    /**
     * Holds one MatchItem per displayed row, index for index with page.rows.
     */
    final BetListData lotteryData = new BetListData();
    MatchPickRows page;
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotteryType = getIntent().getIntExtra("lotteryType", 14);
        issue = getIntent().getStringExtra("issue");
        handedIn = (BetListData) getIntent().getSerializableExtra("lotteryData");
        setTitleText(lotteryType == 9 ? "任选九" : "胜负彩");
        page = new MatchPickRows(this, this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests keeps showMatches from running after the screen is gone.
        requests.clear();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        requests.add(caiboApi.getScoreLiveList(getLoginUserId(), lotteryType == 9 ? "301" : "300", issue == null ? "" : issue, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreLiveListData>() {
                    @Override
                    public void accept(ScoreLiveListData data) {
                        showMatches(data);
                    }
                }, new ErrorConsumer(this)));
    }

    void showMatches(ScoreLiveListData data) {
        // The issue in the reply replaces the requested one; this is the issue shown in the title
        // and passed to the confirm screen.
        issue = data.getIssue();
        setTitleText((lotteryType == 9 ? "任选九" : "胜负彩") + issue + "期");
        // Items and rows are cleared together so that index i in each still refers to the same
        // match.
        lotteryData.items.clear();
        page.clear(data.getMatchList() == null || data.getMatchList().isEmpty());
        if (data.getMatchList() == null) {
            return;
        }
        for (ScoreLiveMatch match : data.getMatchList()) {
            MatchItem item = new MatchItem();
            item.code = match.getMatchId();
            CheckBox[] boxes = page.add((lotteryData.items.size() + 1) + ". " + match.getLeagueName() + " "
                    + match.getHome() + " vs " + match.getAway(), "3", "1", "0");
            // Old picks apply only while the handed-in list has an entry at this row's index; any
            // extra matches start blank.
            if (handedIn != null && handedIn.items.size() > lotteryData.items.size()) {
                MatchItem old = handedIn.items.get(lotteryData.items.size());
                boxes[0].setChecked(old.winSelected);
                boxes[1].setChecked(old.drawSelected);
                boxes[2].setChecked(old.loseSelected);
            }
            lotteryData.items.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        int picked = 0;
        // notes[k]: the ways to take k of the picked matches, one outcome each
        long[] notes = new long[lotteryData.items.size() + 1];
        // There is one way to take zero matches; each picked match then multiplies in its outcome
        // count.
        notes[0] = 1;
        for (int i = 0; i < lotteryData.items.size(); i++) {
            MatchItem item = lotteryData.items.get(i);
            CheckBox[] boxes = page.rows.get(i);
            item.winSelected = boxes[0].isChecked();
            item.drawSelected = boxes[1].isChecked();
            item.loseSelected = boxes[2].isChecked();
            int count = page.picks(i);
            if (count > 0) {
                picked++;
                // k runs downward so notes[k-1] still holds the value from before this match, and
                // each match is counted once. For example, picks of 2, 1 and 3 outcomes give
                // notes[1]=6, notes[2]=2+6+3=11 and notes[3]=6.
                for (int k = picked; k > 0; k--) {
                    notes[k] += notes[k - 1] * count;
                }
            }
        }
        // 任选九 needs nine picked matches; 胜负彩 needs every listed match.
        int needed = lotteryType == 9 ? 9 : lotteryData.items.size();
        // The empty list is checked first, so no pick warning appears when there is nothing to
        // pick.
        if (lotteryData.items.isEmpty()) {
            showToast(getString(R.string.caibo_no_match_on_sale));
        } else if (lotteryType != 9 && picked < needed) {
            showToast("每场比赛至少选择一个结果");
        } else if (picked < needed) {
            showToast("请至少选择9场比赛");
        } else {
            // notes[needed] is the bet count. For 胜负彩 it is the product of all outcome counts. For
            // 任选九 it is the sum over every set of exactly nine picked matches, so ten matches with
            // one outcome each give 10. Counts above Integer.MAX_VALUE are capped.
            startActivity(ShiSiChangQRActivity.createIntent(this, lotteryData, issue, lotteryType,
                    (int) Math.min(Integer.MAX_VALUE, notes[needed]), betSource == 1, isMultiSelect()));
        }
    }

    @Override
    public void prepareMenu() {
        buildMenu(false, false, false, false, false, false, true, false);
    }

    @Override
    public void onMenuSelected(String menuName) {
        if (helpText.equals(menuName)) {
            showAlertDialog(lotteryType == 9 ? "从14场比赛中任选9场以上，每场选择胜(3)、平(1)、负(0)中的一个或多个结果，所选9场全部猜中即中奖。"
                    : "对14场比赛各选择胜(3)、平(1)、负(0)中的一个或多个结果，14场全部猜中即中一等奖，猜中13场中二等奖。", helpText);
        }
    }
}
