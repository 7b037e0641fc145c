/*
 * Drives the lottery screens against a local BackendServer, started once for the class, whose
 * State records each placed bet. A number-lottery bet and a two-match football bet are each placed
 * through a confirm screen. Each is then found in BetRecordActivity by its row text, opened as a
 * SavedBetRecordInfoActivity detail, and bet again through the detail's button; the repeat must
 * book the same content. The helpers chain in that order: record opens the list and the detail,
 * betAgain opens a confirm screen, and bet taps it and returns the newest booked bet.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.caibo.activity.LotterySevenStartActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The bet records as 步步为赢's menu opens them: each bet listed under its lottery, its detail, and 抄单 betting it again. */
@RunWith(RobolectricTestRunner.class)
public class BetRecordsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Keeps the last bet the map's iteration yields. bet compares this value before and after a
     * tap to find the one just booked.
     */
    private static State.Bet lastBet() {
        State.Bet last = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            last = b;
        }
        return last;
    }

    private static String texts(Activity screen) {
        return com.sylevo.cp365.Screens.texts(screen);
    }

    /** Opens the records, checks the bet's row and opens it: the detail. */
    private static SavedBetRecordInfoActivity record(State.Bet bet, String row) throws Exception {
        BetRecordActivity records = Screens.start(BetRecordActivity.class,
                BetRecordActivity.newChangeIntent(RuntimeEnvironment.getApplication(), "全部预约", "1"));
        // The row must read "<lottery and issue> | <time> | <amount>元 | 等待开奖". On failure the
        // message prints all of the screen's text.
        assertTrue(texts(records), texts(records).contains(row + " | " + bet.time + " | " + State.money(bet.amount) + "元 | 等待开奖"));
        // Tapping the row by its time text starts the detail, which is then built from the
        // captured intent.
        com.sylevo.cp365.Screens.tap(records.getWindow().getDecorView(), bet.time);
        return Screens.start(SavedBetRecordInfoActivity.class, shadowOf(records).getNextStartedActivity());
    }

    /** Starts the screen the intent names, as the app starts it. */
    private static Activity start(Intent intent) throws Exception {
        // Builds whichever activity the intent's component names, so one helper can follow any
        // screen the app starts.
        return Screens.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Bets on a confirm screen (confirming its dialog when it asks): the plan the stand-in booked. */
    private static State.Bet bet(Activity confirm) throws Exception {
        State.Bet before = lastBet();
        com.sylevo.cp365.Screens.click(confirm.findViewById(R.id.shuzicaiconfirm_btn_touzhu));
        // Only some confirm screens ask first. When one does, its OK is tapped and the test waits
        // until the backend state holds a new bet.
        if (Screens.dialog() != null && Screens.dialog().findViewById(R.id.control_alarmdialog_ok) != null) {
            Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
            Screens.waitFor(() -> lastBet() != before);
        }
        // assertNotSame compares identity, so a new bet object must have been booked.
        assertNotSame(before, lastBet());
        return lastBet();
    }

    /** 抄单 on the detail: the confirm screen it opens. */
    private static Activity betAgain(SavedBetRecordInfoActivity record) throws Exception {
        com.sylevo.cp365.Screens.click(record.findViewById(R.id.betrecordinfo_btn_continuebuy));
        return start(shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void numberAndFootballRecordsShowTheirPlanAndBetItAgain() throws Exception {
        Screens.login("alice", "alice123");
        LotterySevenStartActivity pick = Screens.start(LotterySevenStartActivity.class,
                LotterySevenStartActivity.createIntent(RuntimeEnvironment.getApplication(), "", false));
        pick.findViewById(R.id.numlottery_selOK).performClick();
        pick.findViewById(R.id.numlottery_selOK).performClick();
        State.Bet sevenStar = bet(start(shadowOf(pick).getNextStartedActivity()));
        // The expected issue comes from State.day applied to the current time, matching the row
        // and detail text.
        String issue = State.day(System.currentTimeMillis());
        SavedBetRecordInfoActivity record = record(sevenStar, "七星彩 第" + issue + "期");
        // every position of the line ("01:3|7|5|4|3|7|2"), the issue and the notes
        String line = sevenStar.content.substring(3).replace("|", " | ");
        assertTrue(texts(record), texts(record).contains(issue + "期") && texts(record).contains("共1注") && texts(record).contains(line));
        State.Bet again = bet(betAgain(record));
        assertEquals(sevenStar.content, again.content);
        // Amounts are floating point, so they are compared within 0.001.
        assertEquals(sevenStar.amount, again.amount, 0.001);

        // 胜 on the first match and 负 on the second, 2串1, from the hall's 竞彩足球
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_6", "201,200");
        // The hall is started after the preference write, so that value is already stored when the
        // hall is built.
        LotteryListActivity hall = Screens.start(LotteryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        com.sylevo.cp365.Screens.tap(hall.getWindow().getDecorView(), "竞彩足球");
        Activity football = start(shadowOf(hall).getNextStartedActivity());
        com.sylevo.cp365.Screens.tap(football.getWindow().getDecorView(), "胜");
        ArrayList<View> lose = new ArrayList<>();
        football.getWindow().getDecorView().findViewsWithText(lose, "负", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches any text containing the string, ignoring case, so only
        // views whose whole text is 负 are kept. Index 1 is then the second match's 负.
        lose.removeIf(v -> !"负".equals(((TextView) v).getText().toString()));
        // The click goes to the label's parent rather than to the text view itself.
        com.sylevo.cp365.Screens.click((View) lose.get(1).getParent());
        com.sylevo.cp365.Screens.tap(football.getWindow().getDecorView(), "确定");
        State.Bet plan = bet(start(shadowOf(football).getNextStartedActivity()));
        record = record(plan, "竞彩足球 第" + plan.issue + "期");
        // The detail lists each match as home | - | away | pick, along with the 2串1 pass type and
        // the note count.
        assertTrue(texts(record), texts(record).contains("共1注") && texts(record).contains("2串1")
                && texts(record).contains("阿森纳 | - | 利物浦 | 胜") && texts(record).contains("马竞 | - | 塞维利亚 | 负"));
        Activity copy = betAgain(record);
        // The copied confirm screen shows each pick as "home vs away  pick", with two spaces
        // before the pick.
        assertTrue(texts(copy), texts(copy).contains("阿森纳 vs 利物浦  胜") && texts(copy).contains("马竞 vs 塞维利亚  负"));
        assertEquals(plan.content, bet(copy).content);
    }
}
