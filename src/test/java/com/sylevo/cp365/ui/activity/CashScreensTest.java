/*
 * Runs the cash screens on CaiboApp with an h1200dp screen qualifier, against a local
 * BackendServer whose State holds the test accounts. One test credits a recharge, then follows
 * 我的's income row to CashIncomeActivity and the second tab of CashFlowActivity. One checks that
 * the wealth page's shortcut starts CustomWebActivity titled 金币游戏. One empties an account's cash
 * flow and checks that the cash list's loading row is hidden. Taps.clicksTakeEffect runs before
 * each test.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.CashFlowFragment;
import com.sylevo.cp365.ui.fragment.SportsPersonCenterFragment;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The account's cash: the income row of 我的, the cash tab of the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class CashScreensTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        Taps.clicksTakeEffect();
    }

    @Test
    public void anAccountWithCashShowsItsIncomeAndCashFlow() {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        // Credits 30 with a fresh id from nextId("R"), which is why the flow later must list
        // "+30.00元".
        state.money(alice, 30, "账户充值", state.nextId("R"));
        Screens.logIn("alice", "alice123");
        HomeTabActivity home = Screens.home(4);
        // The 我的 page is looked up as a fragment of the home screen that Screens.home returned.
        SportsPersonCenterFragment mine = Screens.fragment(home, SportsPersonCenterFragment.class);
        Screens.tap(mine.getView(), "现金收入");
        Intent income = Taps.started(home, CashIncomeActivity.class);
        // The income row's intent carries type "1".
        assertEquals("1", income.getStringExtra("type"));
        CashIncomeActivity incomePage = Screens.open(CashIncomeActivity.class, income);
        // The page must show the balance formatted by State.money, followed by 元.
        assertTrue(Screens.texts(incomePage), Screens.texts(incomePage).contains(State.money(alice.balance) + "元"));

        // Opened directly with the same type extra that the income intent carried.
        CashFlowActivity flow = Screens.open(CashFlowActivity.class, new Intent(home, CashFlowActivity.class).putExtra("type", "1"));
        TabLayout tabs = flow.findViewById(R.id.tablayout_flow);
        assertEquals(2, tabs.getTabCount());
        // The second tab is the cash list; the last test finds its fragment by the type argument
        // "0".
        tabs.getTabAt(1).select();
        // settle lets the tab's page load before its text is read.
        Screens.settle();
        String rows = Screens.texts(flow);
        // a recharge reads as one, not as a reward
        assertTrue(rows, rows.contains("+30.00元") && rows.contains("充值") && !rows.contains("奖励"));
    }

    @Test
    public void wealthGameShortcutsOpenTheGamePage() {
        Screens.logIn("alice", "alice123");
        MyWealthActivity wealth = Screens.open(MyWealthActivity.class, MyWealthActivity.createIntent(CaiboApp.getInstance(), "alice", "1", "0"));
        Screens.click(wealth.findViewById(R.id.rl_popular));
        Intent game = Taps.started(wealth, CustomWebActivity.class);
        assertEquals("金币游戏", game.getStringExtra("TITLE"));
    }

    @Test
    public void anAccountWithoutCashRecordsShowsNoLoadingRow() {
        State.User bob = BackendServer.state().users.get("bob");
        // The account's flow is copied aside and emptied so the first page comes back empty. The
        // finally block restores it so later tests see the account unchanged.
        List<State.Flow> earlier = new ArrayList<>(bob.cashFlow);
        bob.cashFlow.clear();
        try {
            Screens.logIn("bob", "bob12345");
            CashFlowActivity flow = Screens.open(CashFlowActivity.class, new Intent(CaiboApp.getInstance(), CashFlowActivity.class).putExtra("type", "1"));
            ((TabLayout) flow.findViewById(R.id.tablayout_flow)).getTabAt(1).select();
            Screens.settle();
            Fragment cash = null;
            for (Fragment page : flow.getSupportFragmentManager().getFragments()) {
                // Among the activity's fragments, the cash list is the CashFlowFragment whose type
                // argument is "0".
                if (page instanceof CashFlowFragment && "0".equals(page.getArguments().getString("type"))) {
                    cash = page;
                }
            }
            // the empty first page is the last: its loading row goes
            assertFalse(cash.getView().findViewById(R.id.loadmore_progress).isShown());
        } finally {
            bob.cashFlow.addAll(earlier);
        }
    }
}
