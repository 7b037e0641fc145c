/*
 * Tests the gold-coin football confirm screen, built directly with Robolectric from a single-pass
 * home-win pick on match 4 against the BackendServer. Each test builds a fresh screen with
 * confirm(). One test checks that the multiple field clamps typed values. The other two press the
 * bet button, let the request settle, and then compare the user's gold in the server state with
 * the value read beforehand. When gold is short, the resulting dialog's 确定 button must lead to
 * RechargeActivity and leave the gold untouched.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Confirming a gold-coin football guess: the multiple's bounds, the bet paid in gold and a recharge offered
 * when the gold is short.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class FootballGameConfirmActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** A home-win pick on the match Arsenal - Liverpool, as single. */
    private static FootballGameConfirmActivity confirm() {
        JCBean pick = new JCBean();
        pick.matchId = "4";
        // One space-separated odds string, with one value per outcome.
        pick.odds = "2.30 3.30 2.90";
        pick.selectedList.add("胜");
        ArrayList<JCBean> picks = new ArrayList<>();
        picks.add(pick);
        ArrayList<String> passes = new ArrayList<>();
        passes.add("单关");
        // setup() runs the full create, start and resume sequence, so the screen's views and
        // listeners are ready when the test uses them.
        return Robolectric.buildActivity(FootballGameConfirmActivity.class,
                FootballGameConfirmActivity.newIntent(RuntimeEnvironment.getApplication(), picks, passes, "201", (byte) 1, 1))
                .setup().get();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the message view of the platform's AlertDialog layout.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void multipleStaysBetweenOneAndTheCap() {
        FootballGameConfirmActivity screen = confirm();
        TextView multiple = (TextView) screen.findViewById(R.id.jingcaiconfirm_tv_beitou);
        // The screen corrects the text as soon as it is set: 0 is raised to 1 and 40000 is lowered
        // to the cap of 29999.
        multiple.setText("0");
        assertEquals("1", multiple.getText().toString());
        multiple.setText("40000");
        assertEquals("29999", multiple.getText().toString());
    }

    @Test
    public void betIsPaidInGold() throws Exception {
        HomeTabActivityTest.logIn("alice", "alice123");
        // Read before the bet, so only the change is asserted.
        long before = BackendServer.state().users.get("alice").gold;
        FootballGameConfirmActivity screen = confirm();
        ((TextView) screen.findViewById(R.id.jingcaiconfirm_tv_beitou)).setText("50");
        screen.findViewById(R.id.jingcaiconfirm_btn_touzhu).performClick();
        HomeTabActivityTest.settle();
        assertEquals("投注成功", message(ShadowDialog.getLatestDialog()));
        // A multiple of 50 costs 100 gold, which is 2 gold per unit.
        assertEquals(before - 100, BackendServer.state().users.get("alice").gold);
    }

    @Test
    public void betBeyondTheGoldOffersARecharge() throws Exception {
        HomeTabActivityTest.logIn("bob", "bob12345");
        long before = BackendServer.state().users.get("bob").gold;
        FootballGameConfirmActivity screen = confirm();
        ((TextView) screen.findViewById(R.id.jingcaiconfirm_tv_beitou)).setText("29999");
        screen.findViewById(R.id.jingcaiconfirm_btn_touzhu).performClick();
        HomeTabActivityTest.settle();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Accepting the recharge must not charge any gold.
        assertEquals(before, BackendServer.state().users.get("bob").gold);
    }
}
