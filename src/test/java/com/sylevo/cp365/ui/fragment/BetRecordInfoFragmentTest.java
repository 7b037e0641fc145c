/*
 * Tests the order detail screen, SavedBetRecordInfoActivity with its BetRecordInfoFragment and
 * OrderStatusFragment, against BackendServer State. betFootball places a new two-pick football
 * order through the lottery hall, its pick screen and the confirm screen, then returns that order
 * from State. detail reopens an order by tapping its time in the bet records, so every check reads
 * freshly loaded data. The ticket actions 出票正确, 出票错误 and 撤单 go through their dialogs and are
 * checked by reopening the order and reading its ticket status.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.jclottery.jcfootball.JingcaiFootballActivity;
import com.sylevo.cp365.ui.activity.BetRecordActivity;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One order's detail, as the bet records open it: the bet, its match with score and result, the order status and the ticket's check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class BetRecordInfoFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, so orders made by earlier tests stay in State; each test
        // picks or creates the order it needs.
        BackendServer.start();
    }

    @Test
    public void anOrderShowsItsMatchPickResultAndStatus() {
        Screens.logIn("alice", "alice123");
        State.Bet bet = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            // the seeded order (other tests may add later ones)
            if (bet == null && b.user.equals("alice") && b.kind.equals("jc")) {
                bet = b;
            }
        }
        // alice's default station issues her tickets
        BackendServer.state().users.get("alice").defaultStation = "S2";
        // Opens the order directly by intent, with its id passed as both ids and HAVEORDERID last,
        // instead of through the records list.
        SavedBetRecordInfoActivity order = Screens.open(SavedBetRecordInfoActivity.class, SavedBetRecordInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), bet.id, bet.id, bet.lotteryId, "", "alice", "", "HAVEORDERID"));
        String detail = Screens.texts(Screens.fragment(order, BetRecordInfoFragment.class));
        // The match line joins teams, score and results with " | ", and 已派奖 must show for this
        // order.
        assertTrue(detail, detail.contains("方案编号 " + bet.id) && detail.contains("曼联 | 2:1 | 胜 | 切尔西 | 胜") && detail.contains("已派奖"));
        String status = Screens.texts(Screens.fragment(order, OrderStatusFragment.class));
        assertTrue(status, status.contains("已出票 | 体彩中心站已出票"));
        // the station that issued it stays on the order once another is her default
        BackendServer.state().users.get("alice").defaultStation = "S1";
        // Reopening with the same intent reloads the order after the default station has changed.
        order = Screens.open(SavedBetRecordInfoActivity.class, order.getIntent());
        status = Screens.texts(Screens.fragment(order, OrderStatusFragment.class));
        // The default is cleared before the assert, so a failure cannot leave S1 set for later
        // tests.
        BackendServer.state().users.get("alice").defaultStation = "";
        assertTrue(status, status.contains("已出票 | 体彩中心站已出票"));
    }

    /** A new 竞彩足球 order of two picks (by their odds, 2.3 and 4.6 unless given), bet from the lottery hall. */
    static State.Bet betFootball(String... odds) {
        // The preference is written before the hall is created.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_6", "201");
        LotteryListActivity hall = Screens.open(LotteryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        Screens.tap(hall.getWindow().getDecorView(), "竞彩足球");
        JingcaiFootballActivity jc = Screens.open(JingcaiFootballActivity.class, shadowOf(hall).getNextStartedActivity());
        // With no odds given, the two default picks 2.3 and 4.6 are tapped by their text.
        for (String pick : odds.length > 0 ? odds : new String[]{"2.3", "4.6"}) {
            Screens.tap(jc.getWindow().getDecorView(), pick);
        }
        Screens.tap(jc.getWindow().getDecorView(), "确定");
        JingcaiConfirmActivity confirm = Screens.open(JingcaiConfirmActivity.class, shadowOf(jc).getNextStartedActivity());
        Screens.click(confirm.findViewById(R.id.shuzicaiconfirm_btn_touzhu));
        // The new order is taken as the last value the bets map yields, which holds while that map
        // iterates in insertion order.
        State.Bet last = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            last = b;
        }
        return last;
    }

    /** The order's detail, opened from its row of the bet records (the newest row of its time). */
    private static SavedBetRecordInfoActivity detail(State.Bet bet) {
        BetRecordActivity records = Screens.open(BetRecordActivity.class,
                BetRecordActivity.newChangeIntent(RuntimeEnvironment.getApplication(), "全部预约", "1"));
        Screens.tap(records.getWindow().getDecorView(), bet.time);
        return Screens.open(SavedBetRecordInfoActivity.class, shadowOf(records).getNextStartedActivity());
    }

    private static String ticketStatus(SavedBetRecordInfoActivity order) {
        // Reads the ticket status label, which the tests below expect as 待确认, 已确认, 出票有误 or 已撤单.
        return ((TextView) order.findViewById(R.id.betrecordinfo_tv_ticketstatus)).getText().toString();
    }

    /** 出票错误, with the reason typed in the dialog it opens. */
    private static void dispute(SavedBetRecordInfoActivity order, String reason) {
        // betrecordinfo_tv_cuidan is the button showing 出票错误; its dialog's yes button submits the
        // reason.
        Screens.click(order.findViewById(R.id.betrecordinfo_tv_cuidan));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_edit)).setText(reason);
        Screens.click(edit.findViewById(R.id.editdialog_yes));
    }

    @Test
    public void theOwnerChecksANewOrdersTicketAndACancelledOrderShowsSo() {
        Screens.logIn("alice", "alice123");
        State.Bet first = betFootball();
        SavedBetRecordInfoActivity order = detail(first);
        // A new order starts at 待确认, with the 出票错误 and 出票正确 buttons shown.
        assertEquals("待确认", ticketStatus(order));
        assertEquals("出票错误", ((TextView) order.findViewById(R.id.betrecordinfo_tv_cuidan)).getText().toString());
        assertEquals("出票正确", ((TextView) order.findViewById(R.id.betrecordinfo_tv_cancelorder)).getText().toString());
        // The reason is 41 characters, one over the 40 limit, so it is refused with a toast and
        // the order stays open for 出票正确 next.
        dispute(order, "12345678901234567890123456789012345678901");
        assertEquals("输入内容不能超过40字", ShadowToast.getTextOfLatestToast());
        // 出票正确 asks for confirmation; after 确定 the newest dialog must mention 已确认.
        Screens.click(order.findViewById(R.id.betrecordinfo_tv_cancelorder));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已确认"));
        // opened again: 已确认, with the rating row read-only until a prize is paid
        order = detail(first);
        assertEquals("已确认", ticketStatus(order));
        assertEquals(View.VISIBLE, order.findViewById(R.id.betrecordinfo_unenable_ratingbar).getVisibility());

        // A second order with a 4-character reason, under the limit, is accepted and shows 出票有误 on
        // the same screen.
        order = detail(betFootball());
        dispute(order, "少了一场");
        assertEquals("出票有误", ticketStatus(order));

        State.Bet third = betFootball();
        order = detail(third);
        // The bottom cancel button followed by 确定 cancels the third order, which is checked on a
        // newly opened detail.
        Screens.click(order.findViewById(R.id.betrecordinfo_tv_bottomcancelorder));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("已撤单", ticketStatus(detail(third)));
    }

    @Test
    public void afterARotationTheOwnerStillConfirmsTheTicket() {
        Screens.logIn("alice", "alice123");
        State.Bet bet = betFootball();
        // Built with Robolectric directly so the controller can recreate the activity as a
        // rotation would.
        ActivityController<SavedBetRecordInfoActivity> controller = Robolectric.buildActivity(SavedBetRecordInfoActivity.class,
                SavedBetRecordInfoActivity.createIntent(RuntimeEnvironment.getApplication(), bet.id, bet.id, bet.lotteryId, "", "alice", "", "HAVEORDERID")).setup();
        Screens.settle();
        // recreate replaces the activity, and the confirm button must still work on the new
        // instance.
        SavedBetRecordInfoActivity order = controller.recreate().get();
        Screens.settle();
        Screens.click(order.findViewById(R.id.betrecordinfo_tv_cancelorder));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The result is read from a detail opened through the records, not from the recreated
        // screen.
        assertEquals("已确认", ticketStatus(detail(bet)));
    }
}
