package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertTrue;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One order's detail, as the bet records open it: the bet, its match with score and result, and the order status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class BetRecordInfoFragmentTest {

    @BeforeClass
    public static void startServer() {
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
        SavedBetRecordInfoActivity order = Screens.open(SavedBetRecordInfoActivity.class, SavedBetRecordInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), bet.id, bet.id, bet.lotteryId, "", "alice", "", "HAVEORDERID"));
        String detail = Screens.texts(Screens.fragment(order, BetRecordInfoFragment.class));
        assertTrue(detail, detail.contains("方案编号 " + bet.id) && detail.contains("曼联 | 2:1 | 胜 | 切尔西 | 胜"));
        String status = Screens.texts(Screens.fragment(order, OrderStatusFragment.class));
        BackendServer.state().users.get("alice").defaultStation = "";
        assertTrue(status, status.contains("已出票 | 体彩中心站已出票"));
    }
}
