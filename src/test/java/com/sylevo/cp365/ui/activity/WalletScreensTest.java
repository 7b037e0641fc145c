/*
 * Checks the wallet flows against BackendServer State: exchanging balance for gold, the wealth and
 * cash-flow pages that list the exchange, the income page's withdraw button, and the recharge
 * form. Each test logs in, opens a screen with an intent, and compares the screen's text or the
 * user's balance and gold with the expected values. withType adds the "type" extra that the flow
 * and income pages are given. The server starts once per class and keeps its State between tests,
 * so tests that change balance, gold or gold flow restore them in finally.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The wallet screens: money to gold, the wealth and flow pages, income with its withdraw gate and
 * the recharge form (whose payment stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WalletScreensTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        Taps.clicksTakeEffect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static State.User alice() {
        return BackendServer.state().users.get("alice");
    }

    /**
     * Builds an intent for the given screen with the "type" extra set; every test here passes "1".
     */
    private static Intent withType(Class<?> screen, String type) {
        return new Intent(app(), screen).putExtra("type", type);
    }

    @Test
    public void moneyExchangedForGoldShowsOnTheWealthAndFlowPages() {
        Screens.logIn("alice", "alice123");
        double money = alice().balance;
        long gold = alice().gold;
        try {
            TreasureExchangeActivity exchange = Screens.open(TreasureExchangeActivity.class, new Intent(app(), TreasureExchangeActivity.class));
            ((EditText) exchange.findViewById(R.id.treasureexchange_et_other)).setText("10");
            // The click is followed by settle and then Taps.confirm, which accepts the exchange
            // prompt before the balance is read.
            exchange.findViewById(R.id.treasureexchange_btn_exchange).performClick();
            Screens.settle();
            Taps.confirm();
            // The test expects 10 of balance to become 100 gold: balance falls by 10, compared
            // within 0.001 because it is a double, and gold rises by 100.
            assertEquals(money - 10, alice().balance, 0.001);
            assertEquals(gold + 100, alice().gold);
            TreasureExchangeResultActivity result = Screens.open(TreasureExchangeResultActivity.class, Taps.started(exchange, TreasureExchangeResultActivity.class));
            assertTrue(Screens.texts(result), Screens.texts(result).contains("恭喜您成功兑换100金币"));

            MyWealthActivity wealth = Screens.open(MyWealthActivity.class,
                    MyWealthActivity.createIntent(app(), "alice", "1", String.valueOf(alice().gold)));
            String shown = Screens.texts(wealth);
            // The wealth page must show the new total and a 余额兑换 record.
            assertTrue(shown, shown.contains(String.valueOf(gold + 100)) && shown.contains("余额兑换"));
            CashFlowActivity flow = Screens.open(CashFlowActivity.class, withType(CashFlowActivity.class, "1"));
            assertTrue(Screens.texts(flow), Screens.texts(flow).contains("兑换"));
        } finally {
            alice().balance = money;
            alice().gold = gold;
        }
    }

    @Test
    public void aDecimalAmountIsNotExchanged() {
        Screens.logIn("alice", "alice123");
        TreasureExchangeActivity exchange = Screens.open(TreasureExchangeActivity.class, new Intent(app(), TreasureExchangeActivity.class));
        ((EditText) exchange.findViewById(R.id.treasureexchange_et_other)).setText("10.5");
        // 10.5 is refused with the 请输入正确的金额 toast, with no settle or confirm step.
        exchange.findViewById(R.id.treasureexchange_btn_exchange).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWealthPageHeadsItsRecordsWithTheirYear() {
        Screens.logIn("alice", "alice123");
        long gold = alice().gold;
        // Adds a 5 gold 签到 record so the wealth list has at least one row to head.
        BackendServer.state().gold(alice(), 5, "签到", "W1");
        try {
            MyWealthActivity wealth = Screens.open(MyWealthActivity.class,
                    MyWealthActivity.createIntent(app(), "alice", "1", String.valueOf(alice().gold)));
            // The first row's header must be visible and show the current year as yyyy, e.g. a
            // record made today is headed by this year.
            View first = ((RecyclerView) wealth.findViewById(R.id.recyclerView)).getChildAt(0);
            TextView header = (TextView) first.findViewById(R.id.tv_title_cash);
            assertEquals(View.VISIBLE, header.getVisibility());
            assertEquals(new SimpleDateFormat("yyyy").format(new Date()), header.getText().toString());
        } finally {
            alice().gold = gold;
            // Takes the record that gold() added off index 0 of goldFlow, where the test expects
            // the newest entry.
            alice().goldFlow.remove(0);
        }
    }

    @Test
    public void incomeShowsTheCashAndWithdrawingAsksForThePasswordFirst() {
        Screens.logIn("alice", "alice123");
        CashIncomeActivity income = Screens.open(CashIncomeActivity.class, withType(CashIncomeActivity.class, "1"));
        String shown = Screens.texts(income);
        // Balance is printed with two decimals and 元, e.g. 12.5 appears as 12.50元.
        assertTrue(shown, shown.contains(String.format("%.2f元", alice().balance)) && shown.contains(String.valueOf(alice().gold)));
        // Pressing 提现 must open the password input dialog and start no activity yet.
        Screens.tap(income.getWindow().getDecorView(), "提现");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.inputdialog_et_passwd) != null);
        assertEquals(null, shadowOf(income).getNextStartedActivity());
    }

    @Test
    public void rechargeNeedsAnAmountAndTheUnpaidOrderLeavesTheBalance() {
        Screens.logIn("alice", "alice123");
        double money = alice().balance;
        RechargeDetailsActivity recharge = Screens.open(RechargeDetailsActivity.class, RechargeDetailsActivity.newIntent(app(), 10));
        // Pressing 充值 before choosing an amount gives the 限整数,最少充1元 toast.
        Screens.tap(recharge.getWindow().getDecorView(), "充值");
        assertEquals("限整数,最少充1元", ShadowToast.getTextOfLatestToast());
        // After choosing 50 and pressing 充值 the balance must be unchanged, since the order is not
        // paid.
        Screens.tap(recharge.getWindow().getDecorView(), "50");
        Screens.tap(recharge.getWindow().getDecorView(), "充值");
        assertEquals(money, alice().balance, 0.001);
    }
}
