/*
 * Opens the seven-star lottery screen with the intent the buy list uses, first logged out and then
 * as alice. It checks the issue title built from today's day string, the past-draw list and the
 * last-draw line. The confirm button, labelled "机选", is pressed twice: once to pick at random and
 * once to go on. The second press starts login when logged out, and starts the confirm screen for
 * alice. Betting there through its dialog must show a success toast, take 2 from alice's balance
 * and book a bet on lottery "110".
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 七星彩 as the buy-lottery list opens it: the issue and past draws from the stand-in, a random pick, and its bet. */
@RunWith(RobolectricTestRunner.class)
public class SevenStarTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aRandomPickIsBetAfterLogin() throws Exception {
        Intent open = LotterySevenStartActivity.createIntent(RuntimeEnvironment.getApplication(), "", false);
        LotterySevenStartActivity loggedOut = Screens.start(LotterySevenStartActivity.class, open);
        String issue = State.day(System.currentTimeMillis());
        // The title uses the last three characters of the day string as the issue, so a day string
        // ending in 123 reads "七星彩123期".
        assertNotNull(Screens.find(loggedOut.getWindow().getDecorView(), TextView.class, "七星彩" + issue.substring(issue.length() - 3) + "期"));
        // The past-draw list must have rows loaded from the backend.
        assertTrue(((ListView) loggedOut.findViewById(R.id.top_list_wangqikaijiang)).getAdapter().getCount() > 0);
        assertTrue(((TextView) loggedOut.findViewById(R.id.syxw_last)).getText().toString().contains("期开奖："));
        TextView confirm = loggedOut.findViewById(R.id.numlottery_selOK);
        assertEquals("机选", confirm.getText().toString());
        confirm.performClick();
        confirm.performClick();
        // With no account, going on from the pick starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        State.User alice = BackendServer.state().users.get("alice");
        double balance = alice.balance;
        Screens.login("alice", "alice123");
        // The same intent is reused so both runs open the screen identically.
        LotterySevenStartActivity pick = Screens.start(LotterySevenStartActivity.class, open);
        confirm = pick.findViewById(R.id.numlottery_selOK);
        confirm.performClick();
        confirm.performClick();
        // The captured intent carries the pick into the confirm screen.
        Intent order = shadowOf(pick).getNextStartedActivity();
        ShuzicaiConfirmActivity bet = Screens.start(ShuzicaiConfirmActivity.class, order);
        bet.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
        Screens.waitFor(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("投注成功", ShadowToast.getTextOfLatestToast());
        // One bet costs 2, taken from the balance captured before login.
        assertEquals(balance - 2, alice.balance, 0.001);
        State.Bet booked = null;
        // The loop keeps the last bet in the map's iteration order, taken as the one just booked.
        for (State.Bet b : BackendServer.state().bets.values()) {
            booked = b;
        }
        assertEquals("110", booked.lotteryId);
    }
}
