/*
 * Seeds the shared backend state with a top-up and a three-issue chase for alice, then opens the
 * cash-flow, chase list, chase detail and points screens and checks each one against that state.
 * Money movements are checked by reading alice's balance before and after a screen action, so the
 * screens must write to the same State object the test holds. The other two tests open
 * BetRecordNewActivity for zhao or wang after adding one order to that user. One test checks that
 * tapping a row starts the saved-bet detail with the bet's id, and the other checks that a short
 * list ends with the three-month hint footer.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The account's records from the stand-in: cash flow, chase numbers (with cancelling the rest) and points;
 * another user's saved orders.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Runs once per class, before any test calls BackendServer.state(), because every test reads
     * or changes that state.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void cashFlowChasesAndPointsShowTheAccountsRecords() throws Exception {
        // The state is shared by all tests and is not reset between them, so expected counts are
        // read from it rather than fixed.
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        // A top-up of 30 makes sure the cash-flow list has at least one row.
        state.money(alice, 30, "账户充值", state.nextId("R"));
        // a chase of three issues begun two days ago: two of its issues are drawn
        long began = System.currentTimeMillis() - 2 * 24L * 3600 * 1000;
        // The placement time is two days back, so two of the chase's issues count as drawn by now.
        State.Bet chase = state.bet(alice, "chase", "001", State.day(began), "01,02,03,04,05,06|07", new ArrayList<String>(), 1, 6, began);
        // The issue count is set after creation, so the detail screen reports 3 issues minus 2
        // drawn, which is 1 remaining.
        chase.issues = 3;
        // The record screens load the current account's data, so login must come before they
        // start.
        Screens.login("alice", "alice123");

        CashInfoActivity cash = Screens.start(CashInfoActivity.class, null);
        // The adapter count includes header and footer views; subtracting both leaves only data
        // rows, which cannot exceed the 20 rows of the first page.
        ListView flows = Screens.shown(cash.getWindow().getDecorView(), R.id.pull_refresh_list);
        // a page holds 20 rows
        assertEquals(Math.min(20, alice.cashFlow.size()), flows.getAdapter().getCount() - flows.getHeaderViewsCount() - flows.getFooterViewsCount());

        MyZhuihaoActivity chases = Screens.start(MyZhuihaoActivity.class, null);
        ListView list = Screens.find(chases.getWindow().getDecorView(), ListView.class, null);
        // one row a chase, under a title row a day
        assertEquals(state.betsOf(alice, "chase").size() + 1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 0 is the day title row, so position 1 is the first chase; it must show the
        // lottery name and the drawn/total ratio 2/3.
        assertNotNull(Screens.find(list.getAdapter().getView(1, null, list), TextView.class, "双色球"));
        assertNotNull(Screens.find(list.getAdapter().getView(1, null, list), TextView.class, "2/3"));

        // the remaining issues of a chase are cancelled and refunded
        MyZhuihaoSurplusDetailActivity surplus = Screens.start(MyZhuihaoSurplusDetailActivity.class,
                MyZhuihaoSurplusDetailActivity.createIntent(RuntimeEnvironment.getApplication(), chase.lotteryId, chase.id));
        // 3 issues minus 2 drawn leaves the single remaining issue shown here.
        assertEquals("当前剩余1期", ((TextView) surplus.findViewById(R.id.myzhuihao_surplusdetail_tv_surplus)).getText().toString());
        // The balance is captured before cancelling so the refund can be measured as a difference.
        double balance = alice.balance;
        surplus.findViewById(R.id.myzhuihao_surplusdetail_btn_chedan).performClick();
        // Cancelling goes through a confirmation dialog, and only its OK button sends the request.
        Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
        // The no-record panel shows only once the cancel response has been handled; without this
        // wait the balance could be read before the refund.
        Screens.waitFor(() -> surplus.findViewById(R.id.myzhuihao_surplusdetail_lin_norecord).getVisibility() == android.view.View.VISIBLE);
        // Expects a refund of 2 for the one cancelled issue. The 0.001 tolerance absorbs double
        // rounding.
        assertEquals(balance + 2, alice.balance, 0.001);

        // The points screen takes its total from the "myjifen" extra, so alice's points are passed
        // as a string with an empty description.
        MyJifenDetails points = Screens.start(MyJifenDetails.class, new Intent(RuntimeEnvironment.getApplication(),
                MyJifenDetails.class).putExtra("myjifen", String.valueOf(alice.points)).putExtra("shuomingjifen", ""));
        assertNotNull(Screens.find(points.getWindow().getDecorView(), TextView.class, String.valueOf(alice.points)));
        // the coupons tab: the account's bonus credit as a usable coupon
        points.findViewById(R.id.myyhm_ll).performClick();
        // Lets the coupons tab's load finish before its list is read.
        Screens.settle();
        ListView coupons = points.findViewById(R.id.myyhm_list);
        // The first coupon row must show alice.crystal, formatted by State.money.
        assertNotNull(Screens.find(coupons.getAdapter().getView(0, null, coupons), TextView.class, State.money(alice.crystal)));
    }

    @Test
    public void anotherUsersOrdersOpenTheSavedBetDetail() throws Exception {
        State state = BackendServer.state();
        // Adds an order for zhao, placed just before the backend started.
        State.Bet bet = state.bet(state.users.get("zhao"), "lottery", "110", State.day(System.currentTimeMillis()), "1234567",
                new ArrayList<String>(), 1, 2, state.started - 1000);
        // The extras name the user whose records are listed. The screen shows that user's orders,
        // not the logged-in account's.
        BetRecordNewActivity records = Screens.start(BetRecordNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BetRecordNewActivity.class).putExtra("username", "zhao").putExtra("nickname", "zhao").putExtra("userid", "4"));
        // the user switches to the bets tab and back to the orders (newest first, under a day title)
        records.findViewById(R.id.mybet_rad).performClick();
        Screens.settle();
        // Switching back to the orders tab reloads the order list the test then reads.
        records.findViewById(R.id.myorder_rad).performClick();
        Screens.settle();
        ListView list = records.findViewById(R.id.pull_refresh_list_order);
        // Position 1 skips the day title row at position 0, so the click lands on the newest
        // order.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The started intent is captured without launching the detail screen.
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(SavedBetRecordInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must receive the bet's id under "projectnumber".
        assertEquals(bet.id, detail.getStringExtra("projectnumber"));
    }

    @Test
    public void aShortListOfOrdersEndsWithTheThreeMonthsHint() throws Exception {
        State state = BackendServer.state();
        // Adds one order for wang, so his list stays shorter than a page.
        state.bet(state.users.get("wang"), "lottery", "110", State.day(System.currentTimeMillis()), "7654321",
                new ArrayList<String>(), 1, 2, state.started - 1000);
        BetRecordNewActivity records = Screens.start(BetRecordNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BetRecordNewActivity.class).putExtra("username", "wang").putExtra("nickname", "wang").putExtra("userid", "3"));
        // fewer orders than a page: the list ends with the hint that only three months are kept
        ListView list = records.findViewById(R.id.pull_refresh_list_order);
        // With fewer orders than a page, exactly one footer is attached: the hint.
        assertEquals(1, list.getFooterViewsCount());
        // The footer is the adapter's last item, so the view at count − 1 is the hint view.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertNotNull(Screens.find(footer, TextView.class, "只能查询近3个月的相关记录！"));
    }
}
