/*
 * Robolectric tests open the home screen on tab 1 and drive the expert fragments against the
 * in-process BackendServer: ExpertPieFragment's plan list, SportsExpertFragment's marquee and
 * pull-to-refresh, and ExpertRankingFragment. Buying goes through the price tap, the confirm
 * dialog and the server: logged out, the user is sent to login, alice pays for E1, and bob is
 * offered a recharge. After every test the expert account store is cleared, and the purchase test
 * undoes its changes to the server state by hand.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.valrovo.expert.R;
import com.valrovo.expert.provider.ExpertAccountStore;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 推荐 tab: expert plans by section, the hit-streak marquee, and buying a plan from its price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class SportsExpertFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Opening the tab logged in keeps the account as the expert store's (process-wide) account. */
    @After
    public void forgetTheExpertAccount() {
        // Cleared after every test, so a test that opens the tab without logging in does not find
        // the previous test's account there.
        ExpertAccountStore.getInstance(RuntimeEnvironment.getApplication()).clearAccount();
    }

    @Test
    public void tabListsTheExpertsPlansAndAsksALoginToBuy() {
        HomeTabActivity home = Screens.home(1);
        ExpertPieFragment pie = Screens.fragment(home, ExpertPieFragment.class);
        String shown = Screens.texts(pie);
        assertTrue(shown, shown.contains("王指数") && shown.contains("阿森纳") && shown.contains("18.0元"));
        String marquee = Screens.texts(Screens.fragment(home, SportsExpertFragment.class));
        assertTrue(marquee, marquee.contains("王指数1"));

        Screens.tap(pie.getView(), "18.0元");
        // The first activity started from home must be the login screen, not the plan.
        assertEquals(LoginActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void buyingAPlanChargesItsPriceAndOpensIt() {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        State.Plan plan = state.plans.get("E1");
        Screens.logIn("alice", "alice123");
        try {
            HomeTabActivity home = Screens.home(1);
            Screens.tap(Screens.fragment(home, ExpertPieFragment.class).getView(), "18.0元");
            // Confirms the purchase in the dialog the price tap opened.
            Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.expert_betting_confirm));
            // The purchase is expected as the first entry of alice's cash flow, with the plan id
            // as its order and 18 taken off.
            State.Flow paid = alice.cashFlow.get(0);
            assertEquals("E1", paid.order);
            assertEquals(-18, paid.amount, 0.001);
            assertEquals(SchemeDetailsBettingActivity.class.getName(), Screens.started(home).get(0));
        } finally {
            // remove returns true only when alice is recorded as a buyer. So the refund to alice,
            // and taking 18 back from wang, happen only when the purchase reached the server.
            if (plan.buyers.remove("alice")) {
                alice.boughtPlans.remove("E1");
                alice.balance += 18;
                state.users.get("wang").balance -= 18;
            }
        }
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        Screens.logIn("bob", "bob12345");
        // bob's balance before the attempt; the refusal must leave it unchanged.
        double balance = BackendServer.state().users.get("bob").balance;
        HomeTabActivity home = Screens.home(1);
        Screens.tap(Screens.fragment(home, ExpertPieFragment.class).getView(), "18.0元");
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.expert_betting_confirm));
        Screens.settle();
        // The latest dialog is now the refusal that followed the confirm, and its positive button
        // leads to the recharge screen.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.settle();
        assertEquals(RechargeActivity.class.getName(), Screens.started(home).get(0));
        assertEquals(balance, BackendServer.state().users.get("bob").balance, 0.001);
    }

    @Test
    public void theRankingScrollsWhileAPullToRefreshReloadsIt() throws Exception {
        HomeTabActivity home = Screens.home(1);
        ExpertRankingFragment ranking = Screens.fragment(home, ExpertRankingFragment.class);
        ((ViewPager) ranking.getView().getParent()).setCurrentItem(2);
        Screens.settle();
        RecyclerView list = ranking.binding.recyclerView;
        // Row count before the refresh, to compare against once the refresh is done.
        int rows = list.getAdapter().getItemCount();
        // what the tab's pull-to-refresh runs on the ranking page
        ranking.refreshRanking();
        // the first of the ranking's three answers is in: the user scrolls before the others come
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
        list.scrollBy(0, 3000);
        Screens.settle();
        // With all answers in, the list must hold as many rows as before the refresh, whatever the
        // scroll did while the refresh was still running.
        assertEquals(rows, list.getAdapter().getItemCount());
        String shown = Screens.texts(ranking);
        assertTrue(shown, shown.contains("王指数"));
    }

    @Test
    public void aPullToRefreshThatCannotReachTheServerStopsSpinning() throws Exception {
        HomeTabActivity home = Screens.home(1);
        PtrFrameLayout frame = Screens.fragment(home, SportsExpertFragment.class).binding.ptrFrameLayout;
        // the network is down: every expert call fails
        Screens.expertOffline(true);
        try {
            Screens.pullToRefresh(frame);
            assertFalse(frame.isRefreshing());
        } finally {
            // Put back in finally, so later tests reach the expert calls again.
            Screens.expertOffline(false);
        }
    }
}
