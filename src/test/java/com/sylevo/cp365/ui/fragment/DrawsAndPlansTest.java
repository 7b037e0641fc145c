/*
 * Checks what follows a 七星彩 plan once it is placed: settlement by the issue's draw, the draw
 * details screen, and the expected draw time shown after a football bet. Past draws are read from
 * the history list of the 七星彩 bet screen, and `line` builds plans from them that match the draw at
 * chosen places only. Bets are written straight into the server's State with a placing time in the
 * past. The record and detail screens are then opened to see how each bet was settled.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.HistoryItem;
import com.sylevo.caibo.activity.LotterySevenStartActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.BetRecordActivity;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.sylevo.horse.HorseLotteryDetailsActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.zentarex.control.AfterBuyLotteryDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * What follows a plan once it is placed: a 七星彩 plan settled by its issue's draw, the draw details of an issue, the
 * draw time a bet is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class DrawsAndPlansTest {

    /**
     * One day in milliseconds, 86,400,000, kept as long so that multiples of it do not overflow
     * int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** A past draw as the 七星彩 screen lists them (the last first): issue, "d,d,d,d,d,d,d". */
    private static String[] draw(int back) {
        // The bet screen is opened anew on each call. The history list holds the latest draw
        // first, so back 0 is the last issue and back 1 the one before it.
        LotterySevenStartActivity pick = Screens.open(LotterySevenStartActivity.class,
                LotterySevenStartActivity.createIntent(RuntimeEnvironment.getApplication(), "", false));
        ListView past = pick.findViewById(R.id.top_list_wangqikaijiang);
        HistoryItem item = (HistoryItem) past.getAdapter().getItem(back);
        return new String[]{item.getIssue(), item.getNumbers()};
    }

    /** A 七星彩 line that matches the draw at the given places only. */
    private static String line(String numbers, boolean... matched) {
        // Each place keeps the drawn digit when matched and otherwise takes the next digit mod 10,
        // so an unmatched place always differs. For example, draw "1,2,3,4,5,6,9" with the first
        // four places matched gives "01:1|2|3|4|6|7|0". matched must hold at least seven flags.
        String[] row = new String[7];
        for (int i = 0; i < 7; i++) {
            int digit = Integer.parseInt(numbers.split(",")[i]);
            row[i] = String.valueOf(matched[i] ? digit : (digit + 1) % 10);
        }
        return "01:" + String.join("|", row);
    }

    @Test
    public void aDrawnNumberPlanIsPaidByItsPrizeLevel() {
        Screens.logIn("alice", "alice123");
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        String[] last = draw(0);
        // two plans placed the day before for that issue: four places in a row (四等奖), four places none in a row
        long before = System.currentTimeMillis() - DAY;
        // The hit matches places one to four in a row. The miss matches places one, three, five
        // and seven, so no two of its matched places are adjacent.
        State.Bet hit = state.bet(alice, "lottery", "110", last[0], line(last[1], true, true, true, true, false, false, false),
                new ArrayList<String>(), 1, 2, before);
        State.Bet miss = state.bet(alice, "lottery", "110", last[0], line(last[1], true, false, true, false, true, false, true),
                new ArrayList<String>(), 1, 2, before);
        // The balance is read before either order is opened. Opening the hit must then add exactly
        // 300, and opening the miss must add nothing more.
        double balance = alice.balance;
        String shown = orderStatus(hit);
        assertTrue(shown, shown.contains("已中奖 | 中奖300.00元，已派奖"));
        assertEquals(balance + 300, alice.balance, 0.001);
        shown = orderStatus(miss);
        assertFalse(shown, shown.contains("中奖"));
        assertEquals(balance + 300, alice.balance, 0.001);
        // the records list one plan 已中奖 and the other 未中奖
        String rows = Screens.texts(Screens.open(BetRecordActivity.class,
                BetRecordActivity.newChangeIntent(RuntimeEnvironment.getApplication(), "全部预约", "1")));
        // Both rows share this prefix (name, issue, placing time and 2.00元), so they differ only
        // in their status word.
        String row = "七星彩 第" + last[0] + "期 | " + hit.time + " | 2.00元 | ";
        assertTrue(rows, rows.contains(row + "已中奖") && rows.contains(row + "未中奖"));
    }

    /** The order's status tab; its detail, for a won plan, names the prize. */
    private static String orderStatus(State.Bet bet) {
        // The bet id is passed twice, and the record is opened for the bet's own user.
        SavedBetRecordInfoActivity record = Screens.open(SavedBetRecordInfoActivity.class, SavedBetRecordInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), bet.id, bet.id, bet.lotteryId, "", bet.user, "", "HAVEORDERID"));
        String detail = Screens.texts(Screens.fragment(record, BetRecordInfoFragment.class));
        // The detail names the prize exactly when the bet has a bonus, for a won and a lost plan
        // alike.
        assertEquals(detail, bet.bonus > 0, detail.contains("中奖 " + State.money(bet.bonus) + "元"));
        return Screens.texts(Screens.fragment(record, OrderStatusFragment.class));
    }

    @Test
    public void drawDetailsShowTheIssuesWeekdayAndItsWinningNotes() {
        State state = BackendServer.state();
        String[] older = draw(1);
        // Places a line that matches all seven places of the older issue, two days back, so only
        // that issue has a first-prize winner.
        State.Bet top = state.bet(state.users.get("zhao"), "lottery", "110", older[0], line(older[1], true, true, true, true, true, true, true),
                new ArrayList<String>(), 1, 2, System.currentTimeMillis() - 2 * DAY);
        String[] weekdays = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        for (String issue : new String[]{older[0], draw(0)[0]}) {
            HorseLotteryDetailsActivity details = Screens.open(HorseLotteryDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HorseLotteryDetailsActivity.class)
                            .putExtra("lotteryid", "110").putExtra("issue", issue).putExtra("lotteryname", "七星彩"));
            String shown = Screens.texts(details);
            // The issue is parsed as a basic ISO date. getDayOfWeek().getValue() runs from 1 for
            // Monday to 7 for Sunday, so subtracting 1 indexes the array: 7 picks index 6, 星期日.
            String weekday = weekdays[LocalDate.parse(issue, DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue() - 1];
            assertTrue(shown, shown.contains("开奖日期  " + issue + "    " + weekday));
            boolean drawnWithTop = issue.equals(top.issue);
            // Only the issue the all-seven line was placed on shows one first-prize note and the
            // winner's row. The other issue shows zero and no winner.
            assertTrue(shown, shown.contains(drawnWithTop ? "一等奖 | 1 | 5000000" : "一等奖 | 0 | 5000000"));
            assertEquals(shown, drawnWithTop, shown.contains("赵看球 | 5000000.00"));
        }
    }

    @Test
    public void aBetOnTomorrowsMatchesIsToldTheirDrawTime() {
        Screens.logIn("alice", "alice123");
        // 马竞 away (4.6) and 北京国安 home (2.2): the next day's two matches
        BetRecordInfoFragmentTest.betFootball("4.6", "2.2");
        State.Match last = BackendServer.state().matches.get("6");
        String told = "";
        // Goes through every shown dialog and keeps the text of the last AfterBuyLotteryDialog
        // found.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            told = d instanceof AfterBuyLotteryDialog ? Screens.texts(d.getWindow().getDecorView()) : told;
        }
        // the last match is over 105 minutes after its start
        assertTrue(told, told.contains("预计开奖时间： " + State.time(last.start + 105 * 60000L)));
    }
}
