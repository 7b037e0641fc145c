/*
 * Drives the football guess flow against BackendServer. Confirming with no pick is refused, and
 * two picks keep the list order. 单关 is added in the pass dialog, and the order goes through
 * confirm to the detail screen, where the chosen pass types and football pick labels must appear.
 * Each screen is opened from the intent the previous one started, so the picks travel in those
 * intents.
 */
package com.sylevo.cp365.footballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The football guess: picks keep the match order, the chosen pass types reach the order, whose detail shows football picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class FootballGameActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void aSingleAndTwoMatchBetKeepsItsPassTypesAndShowsFootballPicks() {
        Screens.logIn("alice", "alice123");
        FootballGameActivity football = Screens.open(FootballGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootballGameActivity.class));
        Screens.tap(football.getWindow().getDecorView(), "确定");
        // With no pick, confirm stays on the screen and shows this toast.
        assertEquals("请至少选择一场比赛", ShadowToast.getTextOfLatestToast());

        // The picks are tapped in reverse list order, so reordering by selection would show.
        Screens.tap(football.getWindow().getDecorView(), "负 4.6");
        Screens.tap(football.getWindow().getDecorView(), "胜 2.3");
        // the picked matches stay where they were
        String after = Screens.texts(football);
        // Team names are compared by position in the joined screen text; picked matches are not
        // moved.
        assertTrue(after, after.indexOf("阿森纳") < after.indexOf("马竞") && after.indexOf("马竞") < after.indexOf("北京国安"));

        Screens.click(football.findViewById(R.id.footballgame_btn_chuanfa));
        AlertDialog pass = (AlertDialog) ShadowDialog.getLatestDialog();
        // 单关 is ticked in addition to the default 2串1, which is why the detail shows both.
        Screens.tap(pass.getWindow().getDecorView(), "单关");
        Screens.click(pass.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.tap(football.getWindow().getDecorView(), "确定");
        FootballGameConfirmActivity confirm = Screens.open(FootballGameConfirmActivity.class, shadowOf(football).getNextStartedActivity());
        Screens.click(confirm.findViewById(R.id.jingcaiconfirm_btn_touzhu));
        Screens.settle();
        // The negative button of the result dialog starts the detail screen.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent next = shadowOf(confirm).getNextStartedActivity();
        FootballGameDetailActivity detail = Screens.open(FootballGameDetailActivity.class, next);
        String shown = Screens.texts(detail);
        // The absence of 让分 shows that the detail uses football pick labels.
        assertTrue(shown, shown.contains("单关 2串1") && shown.contains("胜") && shown.contains("负") && !shown.contains("让分"));
    }
}
