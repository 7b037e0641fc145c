/*
 * Drives the 竞彩足球 flow end to end against the local backend: log in, open the lottery hall, tap
 * into the football screen, pick two odds and confirm. The bet summary is checked on screen, and
 * the confirm tap must make the confirm screen the first activity started.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 竞彩足球 from the lottery hall: the day's matches by date, two picks make a 2串1 bet for the confirm screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class JingcaiFootballActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void twoPicksMakeATwoMatchBetForTheConfirmScreen() {
        Screens.logIn("alice", "alice123");
        // Stored before the hall is built, so the value is already in place when the hall starts.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_6", "201");
        LotteryListActivity hall = Screens.open(LotteryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        Screens.tap(hall.getWindow().getDecorView(), "竞彩足球");
        // The hall's tap only queues the start intent, so the test builds the football screen from
        // that intent itself.
        JingcaiFootballActivity jc = Screens.open(JingcaiFootballActivity.class, shadowOf(hall).getNextStartedActivity());
        View screen = jc.getWindow().getDecorView();
        Screens.tap(screen, "2.3");
        Screens.tap(screen, "4.6");
        String shown = Screens.texts(jc);
        // The two picks form one 2串1 combination, shown as 1 注 costing 2 元, with the screen's
        // texts joined by " | ".
        assertTrue(shown, shown.contains("2串1 | 1 | 注 | 2 | 元"));

        Screens.tap(screen, "确定");
        assertEquals(JingcaiConfirmActivity.class.getName(), Screens.started(jc).get(0));
    }
}
