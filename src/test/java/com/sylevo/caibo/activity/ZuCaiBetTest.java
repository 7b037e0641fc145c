package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.model.MatchItem;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A 14-match bet handed in as the bet records re-bet it: paid with bonus credit ("兑换"), or started as
 * a group buy whose own part is paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class ZuCaiBetTest {

    /**
     * Runs once for the whole class, so every test sees the state left by the tests before it.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Builds the intent the bet records use to re-bet: one pick per match, codes "1" to "14", each
     * with winSelected set, for the issue now on sale.
     */
    private static Intent rebet() {
        BetListData picks = new BetListData();
        for (int i = 1; i <= 14; i++) {
            MatchItem item = new MatchItem();
            item.code = String.valueOf(i);
            item.winSelected = true;
            picks.items.add(item);
        }
        // the 14-match issue on sale
        String issue = State.day(BackendServer.state().zucai.get(0).start);
        // The issue string is derived from the first zucai match's start, so it follows whatever
        // the backend has on sale rather than a fixed day.
        return ShiSiChangQRActivity.createIntent(RuntimeEnvironment.getApplication(), picks, issue, 14, 1, true, false);
    }

    @Test
    public void aBetIsExchangedForBonusCreditOnlyWhenLoggedIn() throws Exception {
        // This runs before Screens.login, so the bet tap must start LoginActivity instead of
        // placing a bet.
        ShiSiChangQRActivity loggedOut = Screens.start(ShiSiChangQRActivity.class, rebet());
        loggedOut.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        State.User alice = BackendServer.state().users.get("alice");
        // These are read before betting so the charge can be checked afterwards; the crystal value
        // must also appear in the "余额 … 彩金" text.
        double crystal = alice.crystal, balance = alice.balance;
        Screens.login("alice", "alice123");
        ShiSiChangQRActivity screen = Screens.start(ShiSiChangQRActivity.class, rebet());
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), TextView.class, "余额 " + crystal + "彩金"));
        screen.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        // The bet request is sent only after the confirm dialog's OK is tapped.
        Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "预约成功") != null);
        // The wait returns silently on timeout, so this assert is what actually fails the test if
        // the dialog never shows.
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "预约成功"));
        assertEquals("投注成功", ShadowToast.getTextOfLatestToast());
        // A single multiple costs 2 and is taken from crystal only; the balance stays as it was.
        assertEquals(crystal - 2, alice.crystal, 0.001);
        assertEquals(balance, alice.balance, 0.001);
    }

    @Test
    public void aSavedPlanIsKeptUnpaidAndItsRecordReBetsItsPicks() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.login("alice", "alice123");
        double crystal = alice.crystal, balance = alice.balance;
        // The count taken before saving lets the wait below detect the new bet.
        int before = BackendServer.state().bets.size();
        ShiSiChangQRActivity screen = Screens.start(ShiSiChangQRActivity.class, rebet());
        // the multiple on the keypad: 3
        screen.findViewById(R.id.zucaiqr_ll_beitou).performClick();
        Screens.find(screen.findViewById(R.id.include_ll_inputnum), TextView.class, "3").performClick();
        Screens.find(screen.findViewById(R.id.include_ll_inputnum), TextView.class, "确定").performClick();
        // "保存" stores the plan without paying.
        Screens.find(screen.getWindow().getDecorView(), TextView.class, "保存").performClick();
        Screens.waitFor(() -> BackendServer.state().bets.size() > before);
        // The loop leaves saved as the last bet in the map's iteration order, which the asserts
        // below take to be the bet just saved.
        State.Bet saved = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            saved = b;
        }
        assertEquals("300", saved.lotteryId);
        assertEquals(3, saved.multiple);
        // The cost is 2 per multiple: 3 × 2 = 6.
        assertEquals(6, saved.amount, 0.001);
        // Neither balance nor crystal changes, so the saved plan was not charged.
        assertEquals(balance, alice.balance, 0.001);
        assertEquals(crystal, alice.crystal, 0.001);

        SavedBetRecordInfoActivity record = Screens.start(SavedBetRecordInfoActivity.class, SavedBetRecordInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), saved.id, saved.id, saved.lotteryId, "", "alice", "", "HAVEORDERID"));
        // Continue-buy on the record must start the bet screen with the saved picks.
        record.findViewById(R.id.betrecordinfo_btn_continuebuy).performClick();
        Intent again = shadowOf(record).getNextStartedActivity();
        assertEquals(ShiSiChangQRActivity.class.getName(), again.getComponent().getClassName());
        ShiSiChangQRActivity copy = Screens.start(ShiSiChangQRActivity.class, again);
        ListView picks = copy.findViewById(R.id.zucaiqr_selball_list);
        // Footer views are subtracted so only pick rows are counted: all 14 matches come back.
        assertEquals(14, picks.getAdapter().getCount() - picks.getFooterViewsCount());
    }

    @Test
    public void aLowBalanceIsToldAsSuch() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.login("alice", "alice123");
        double balance = alice.balance;
        // A balance of 1 is too little for the bet; the finally block restores it so later tests
        // are unaffected.
        alice.balance = 1;
        try {
            ShiSiChangQRActivity screen = Screens.start(ShiSiChangQRActivity.class, rebet());
            screen.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
            Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
            Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "亲，彩金不足！快去通过示例乐园获取吧！") != null);
            assertNotNull(Screens.find(Screens.dialog(), TextView.class, "亲，彩金不足！快去通过示例乐园获取吧！"));
            // A refused bet leaves the balance at 1, so nothing was charged.
            assertEquals(1, alice.balance, 0.001);
        } finally {
            alice.balance = balance;
        }
    }

    @Test
    public void aGroupBuyPaysTheOwnPartFromTheBalance() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.login("alice", "alice123");
        ShiSiChangQRActivity bet = Screens.start(ShiSiChangQRActivity.class, rebet());
        ((CheckBox) bet.findViewById(R.id.zucaiqr_cb_hemai)).setChecked(true);
        bet.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        Intent groupIntent = shadowOf(bet).getNextStartedActivity();
        assertEquals(BuyTogetherDetailActivity.class.getName(), groupIntent.getComponent().getClassName());

        // The balance is read only now, so the check below covers just the group-buy payment.
        double balance = alice.balance;
        BuyTogetherDetailActivity group = Screens.start(BuyTogetherDetailActivity.class, groupIntent);
        group.findViewById(R.id.buytogether_btntouzhu).performClick();
        Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
        Screens.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Only the direction is checked: the own part came out of the balance.
        assertTrue(alice.balance < balance);
        // told the issue's draw (not today's): when its last match is over
        java.util.List<State.Match> matches = BackendServer.state().zucai;
        // The expected draw time is the last match's start plus 105 minutes (105 × 60000 =
        // 6,300,000 ms), formatted by State.time; for example, a 15:00 start gives 16:45.
        String drawn = State.time(matches.get(matches.size() - 1).start + 105 * 60000L);
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "预计开奖时间： " + drawn));
    }
}
