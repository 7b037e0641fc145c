/*
 * Turns an expert plan's pick into a ready 竞彩足球 bet, then closes. With no PLAYID it opens the
 * picker straight away. Otherwise it requests the day's list, parses it into rows and keeps the
 * non-parent rows of that match with the pick added. It then stores all rows for the picker and
 * opens the picker on the kept rows. Every path ends in finish(), a failed request included.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.jclottery.jcfootball.JcFootballRepository;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.lottery.JcMatchParser;
import com.sylevo.cp365.provider.BetProvider;
import com.sylevo.cp365.ui.activity.BaseActivity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Bets on an expert plan's pick: has no screen of its own. It looks the plan's match (PLAYID) up in
 * the day's 竞彩足球 list and opens the 竞彩足球 picker with that match and the plan's pick
 * (BETCONTENT) chosen, under the plan's play way (PLAYWAY "01": 让球胜平负). Without a match it opens
 * the picker as it is.
 */
public class ExpertBetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras an empty Bundle is used, so each lookup below returns its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final String playId = extras.getString("PLAYID", "");
        final String pick = extras.getString("BETCONTENT", "");
        final String systemTime = extras.getString("SYSTEMTIME", "");
        // Only PLAYWAY "01" gives play type 15; any other value, or none, gives 1. The type
        // decides which selection list receives the pick further down.
        final byte playType = "01".equals(extras.getString("PLAYWAY")) ? (byte) 15 : (byte) 1;
        if (TextUtils.isEmpty(playId)) {
            startActivity(IntentHelper.getJingcaiFootballIntent(this, systemTime, false));
            finish();
            return;
        }
        // The date argument is systemTime up to its first space, and a time with no space is
        // passed whole. The subscription is bound to the lifecycle, so a reply arriving after the
        // screen is destroyed is not delivered.
        dataService.requestBet((byte) 1, playType, "", "-", systemTime.split(" ")[0], "gg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<ApiResponse>bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        ArrayList<JCBean> rows = JcMatchParser.parseMatchListWithDates(JCBetList.parse(response.header, response.body).betList,
                                String.valueOf(playType), "201", systemTime, true);
                        ArrayList<JCBean> beans = new ArrayList<>();
                        for (JCBean bean : rows) {
                            // Parent rows are skipped, and every child row of the match is kept,
                            // so beans can hold more than one row.
                            if (!bean.isParent && playId.equals(bean.playId)) {
                                // The pick goes to selectedList under play type 1 and to
                                // letSelectedList under 15, and an empty pick leaves both
                                // untouched. beans shares its objects with rows, so the rows
                                // stored below carry the pick too.
                                if (!TextUtils.isEmpty(pick)) {
                                    (playType == 1 ? bean.selectedList : bean.letSelectedList).add(pick);
                                }
                                beans.add(bean);
                            }
                        }
                        // No matching row means the match is not in the returned list. The toast
                        // shows and the screen still closes.
                        if (beans.isEmpty()) {
                            showToast("该比赛已停止销售");
                        } else {
                            // the picker lists the matches its store holds: the day's, with the pick among them
                            BetProvider.deleteMatches(ExpertBetActivity.this, "201", String.valueOf(playType));
                            BetProvider.insertMatches(ExpertBetActivity.this, rows);
                            new JcFootballRepository(ExpertBetActivity.this, "201", playType, (byte) 1).refreshChildCounts();
                            startActivity(IntentHelper.getJingcaiFootballCopyIntent(ExpertBetActivity.this, beans, playType));
                        }
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The base consumer handles the error first, and the screen then closes so
                        // no blank activity is left behind.
                        super.accept(throwable);
                        finish();
                    }
                });
    }
}
