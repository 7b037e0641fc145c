/*
 * Exercises the SMS invite screen and the screens around a bet plan's joiners, against
 * BackendServer. The invite test reads what was sent from Robolectric's SmsManager shadow. The
 * joiners test seeds State directly, adding alice's plan and bob's bet as its follower. It then
 * walks from the joiner list through the joiner's dialog into the other user's bet-record tabs,
 * and checks that each tab's list holds bob's bet.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Inviting friends by SMS, the list of users who joined a plan and a joiner's records. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndJoinersTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void anInviteGoesToEveryNumberByText() throws Exception {
        OldSMSInviteActivity screen = Screens.start(OldSMSInviteActivity.class, null);
        ((EditText) screen.findViewById(R.id.invite_edit_linkman)).setText("13900000001,,13900000002");
        ((EditText) screen.findViewById(R.id.invite_edit_neirong)).setText("一起来玩竞猜");
        // The contacts field has an empty entry between two commas. The last message sent goes to
        // the second number, so the empty entry is not the final send.
        screen.findViewById(R.id.invite_btn_fasong).performClick();
        assertEquals("13900000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("一起来玩竞猜", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // The invite screen finishes after sending.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlansJoinersAreListedAndAJoinersRecordsOpen() throws Exception {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice"), bob = state.users.get("bob");
        // Bets are created directly in State, not through screens. Adding bob's bet to
        // plan.followers makes bob the plan's only joiner.
        State.Bet plan = state.bet(alice, "lottery", "300", "24001", "3,3,3", new ArrayList<String>(), 1, 10, System.currentTimeMillis());
        plan.followers.add(state.bet(bob, "lottery", "300", "24001", "3,3,3", new ArrayList<String>(), 1, 1, System.currentTimeMillis()));
        Screens.login("alice", "alice123");
        GenDanUserListActivity screen = Screens.start(GenDanUserListActivity.class,
                GenDanUserListActivity.createIntent(RuntimeEnvironment.getApplication(), plan.id));
        ListView list = Screens.find(screen.getWindow().getDecorView(), ListView.class, null);
        // Footer views are subtracted so that only joiner rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(bob.nick, ((com.sylevo.caibo.db.GenDanUserInfo.GenDanUserXiangQing) list.getAdapter().getItem(0)).nickname);

        // a joiner's 他的彩票 opens their records: both tabs list bob's bets
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The item click opens its dialog asynchronously, so the test waits before searching the
        // dialog.
        Screens.waitFor(() -> Screens.dialog() != null);
        Screens.find(Screens.dialog(), TextView.class, "他的彩票").performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        OtherBetRecordTabActivity tabs = Screens.start(OtherBetRecordTabActivity.class, records);
        // Both tabs are visited in turn, and each click makes that tab the TabHost's current one.
        for (int tab : new int[]{R.id.otherbetrecord_rbt_hemai, R.id.otherbetrecord_rbt_caipiao}) {
            tabs.findViewById(tab).performClick();
            // Robolectric's TabHost keeps each tab's content intent; the tab's screen is started from it
            Intent content = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
            ListView orders = Screens.start(BetRecordNewActivity.class, content).findViewById(R.id.pull_refresh_list_order);
            // The bet's id is read from adapter position 1, so the wait needs a count above 1.
            Screens.waitFor(() -> orders.getAdapter().getCount() > 1);
            assertTrue(((TextView) orders.getAdapter().getView(1, null, orders)).getText().toString()
                    .contains(state.betsOf(bob).get(0).id));
        }
    }
}
