/*
 * Drives the gold-coin guess screens against the in-process BackendServer, which is started once
 * for the class. The football test taps two odds buttons, checks the combined bet summary, and
 * confirms. The basketball test taps two odds, opens its own confirm screen, pays in gold, and
 * follows the result dialog to the detail page. Buttons are found by their visible text through
 * the Screens helpers, so the odds labels here must match the server's match data.
 */
package com.sylevo.cp365.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.ui.activity.BasketballGameDetailActivity;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The gold-coin guesses of the guess grid: football to its confirm screen, basketball through its own confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class BasketballGameActivityTest {

    /**
     * Started once per class; each test still logs in for itself.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void twoFootballPicksMakeOneTwoMatchBetForTheConfirmScreen() {
        Screens.logIn("alice", "alice123");
        FootballGameActivity football = Screens.open(FootballGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootballGameActivity.class));
        // Two picks on different matches form one 2串1 combination.
        Screens.tap(football.getWindow().getDecorView(), "胜 2.3");
        Screens.tap(football.getWindow().getDecorView(), "负 4.6");
        String shown = Screens.texts(football);
        // Screens.texts joins the visible texts, so pass type, bet count and unit are matched as
        // one string.
        assertTrue(shown, shown.contains("2串1 | 1 | 注"));

        Screens.tap(football.getWindow().getDecorView(), "确定");
        // The football confirm screen is only checked as the next started intent; it is not
        // opened.
        Intent confirm = shadowOf(football).getNextStartedActivity();
        assertEquals(FootballGameConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void aBasketballBetIsPaidInGoldAndOpensItsDetail() {
        Screens.logIn("alice", "alice123");
        // Reads the server's own user object so the gold change can be seen without another
        // request; the starting balance is copied first.
        State.User alice = BackendServer.state().users.get("alice");
        long gold = alice.gold;
        BasketballGameActivity basketball = Screens.open(BasketballGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasketballGameActivity.class));
        Screens.tap(basketball.getWindow().getDecorView(), "主负 1.9");
        Screens.tap(basketball.getWindow().getDecorView(), "主胜 1.85");
        Screens.tap(basketball.getWindow().getDecorView(), "确定");
        Intent next = shadowOf(basketball).getNextStartedActivity();
        assertEquals(BasketballGameConfirmActivity.class.getName(), next.getComponent().getClassName());

        // Opening confirm with the exact started intent carries the picks in its extras.
        BasketballGameConfirmActivity confirm = Screens.open(BasketballGameConfirmActivity.class, next);
        String shown = Screens.texts(confirm);
        assertTrue(shown, shown.contains("预计奖金"));
        Screens.click(confirm.findViewById(R.id.jingcaiconfirm_btn_touzhu));
        // Lets the bet request and its reply handling finish before the balance is compared.
        Screens.settle();
        assertTrue(alice.gold < gold);
        // The result dialog's negative button leads to the detail page, which is checked as the
        // first activity started from confirm.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Screens.settle();
        assertEquals(BasketballGameDetailActivity.class.getName(), Screens.started(confirm).get(0));
    }
}
