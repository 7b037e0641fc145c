/*
 * Drives SchemeDetailsBettingActivity under Robolectric against an in-process BackendServer. The
 * server is started once for the class. ExpertSession is cleared before and after every test, so a
 * login from one test never carries into the next. Each plan screen is built through the open
 * helper, which settles the session before returning, so server answers are on screen before any
 * assertion reads them. The first test checks the text and the bet button for three plans. The
 * second follows the bet button through ExpertBetActivity, the football picker and the confirm
 * screen, then checks the new bet in the server state.
 */
package com.valrovo.expert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylevo.caibo.activity.ExpertBetActivity;
import com.sylevo.caibo.activity.JingcaiBasketBallActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.jclottery.jcfootball.JingcaiFootballActivity;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.v1.guess.server.State;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.ExpertSession;
import com.valrovo.expert.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A plan's detail as the expert screens open it: expert, matches and odds from the server; betting only until the plan closes. */
@RunWith(RobolectricTestRunner.class)
public class SchemeDetailsBettingActivityTest {

    @BeforeClass
    public static void startServer() {
        // Static, so one server serves every test in the class; per-test changes to its state,
        // such as plan buyers, outlive the test unless the test undoes them.
        BackendServer.start();
    }

    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    private static SchemeDetailsBettingActivity open(String planId, int type) throws Exception {
        SchemeDetailsBettingActivity plan = Robolectric.buildActivity(SchemeDetailsBettingActivity.class,
                SchemeDetailsBettingActivity.createIntent(RuntimeEnvironment.getApplication(), planId, type)).setup().get();
        // Called after setup() so the caller reads the screen only once the session's pending work
        // has been settled, not while it is still loading.
        ExpertSession.settle();
        return plan;
    }

    @Test
    public void planShowsItsMatchesAndIsOnSaleUntilItCloses() throws Exception {
        // The login comes first, so every screen opened below is built with alice's session.
        ExpertSession.logIn("alice", "alice123");
        SchemeDetailsBettingActivity single = open("E1", 0);
        String shown = ExpertSession.texts(single.getWindow().getDecorView());
        // The | markers bound each piece, so the check needs expert name, match number and league
        // to sit as adjacent texts in view order.
        assertTrue(shown, shown.contains("|王指数|周一 004|英超|"));
        assertTrue(shown, shown.contains("|阿森纳|VS|利物浦|胜平负|2.3|3.3|2.9|"));
        assertTrue(shown, shown.contains("|立即投注|"));

        // Plan E3 opened with type 7: its bet button starts JingcaiBasketBallActivity directly,
        // with no ExpertBetActivity step as E1 takes in the next test.
        SchemeDetailsBettingActivity basketball = open("E3", 7);
        basketball.findViewById(R.id.btn_bet_scheme).performClick();
        Intent bet = shadowOf(basketball).getNextStartedActivity();
        assertEquals(JingcaiBasketBallActivity.class.getName(), bet.getComponent().getClassName());

        // E4 must be held as closed in the server state: its bet button is GONE and 已结束 is shown.
        SchemeDetailsBettingActivity started = open("E4", 0);
        assertEquals(View.GONE, started.findViewById(R.id.btn_bet_scheme).getVisibility());
        assertTrue(ExpertSession.texts(started.getWindow().getDecorView()).contains("|已结束|"));
    }

    /** 立即投注 on a bought plan: the 竞彩 picker opens with the plan's match and pick, a second match makes a 2串1 that reaches the server. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aBoughtPlansPickIsBetThroughTheJingcaiPicker() throws Exception {
        // The server State is changed in place; the finally block takes alice off E1 again because
        // the same server serves every test in the class.
        State st = BackendServer.state();
        st.plans.get("E1").buyers.add("alice");
        try {
            ExpertSession.logIn("alice", "alice123");
            SchemeDetailsBettingActivity plan = open("E1", 0);
            plan.findViewById(R.id.btn_bet_scheme).performClick();
            // Screens.open builds the activity from the started intent; ExpertBetActivity only
            // forwards, so it is already finishing once it has started the picker.
            ExpertBetActivity bet = Screens.open(ExpertBetActivity.class, shadowOf(plan).getNextStartedActivity());
            assertTrue(bet.isFinishing());
            JingcaiFootballActivity picker = Screens.open(JingcaiFootballActivity.class, shadowOf(bet).getNextStartedActivity());
            // the picker offers to keep the stored pick
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // Tapping 4.6 adds the second match, which together with the plan's match makes the
            // 2串1 checked on the confirm screen.
            Screens.tap(picker.getWindow().getDecorView(), "4.6");
            Screens.tap(picker.getWindow().getDecorView(), "确定");
            JingcaiConfirmActivity confirm = Screens.open(JingcaiConfirmActivity.class, shadowOf(picker).getNextStartedActivity());
            String shown = Screens.texts(confirm);
            assertTrue(shown, shown.contains("阿森纳 vs 利物浦  胜") && shown.contains("2串1"));
            // Bet count taken just before submitting, so the new bet can be found at this index
            // afterwards.
            int bets = st.bets.size();
            confirm.findViewById(com.v1.guess.R.id.shuzicaiconfirm_btn_touzhu).performClick();
            Screens.settle();
            assertEquals(bets + 1, st.bets.size());
            // Relies on st.bets iterating in insertion order, so the entry at the old size is the
            // one just placed.
            State.Bet placed = new java.util.ArrayList<>(st.bets.values()).get(bets);
            assertEquals("alice", placed.user);
            // The stored picks must carry 4:3, which comes from the picker selection made above.
            assertTrue(placed.picks.toString(), placed.picks.contains("4:3"));

            // a 2串1 plan hands on no match: the picker opens as it is
            SchemeDetailsBettingActivity parlay = open("E2", 6);
            parlay.findViewById(R.id.btn_bet_scheme).performClick();
            ExpertBetActivity plain = Screens.open(ExpertBetActivity.class, shadowOf(parlay).getNextStartedActivity());
            // Only the started class is checked; no dialog is answered here because no pick is
            // handed on.
            assertEquals(JingcaiFootballActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so E1's buyer list is restored for the rest of
            // the class.
            st.plans.get("E1").buyers.remove("alice");
        }
    }
}
