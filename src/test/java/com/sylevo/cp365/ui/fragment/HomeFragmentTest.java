/*
 * Builds the splash activity so that its start data fills the show-list preferences, and waits
 * until showAndroid_6 holds a value before opening LotteryListActivity. The test checks the order
 * of the listed lottery names, that 冠军 is listed and 11选5 is not. It also checks that tapping 双色球
 * and then the header label starts the bet screen and the expert home, in that order.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevo.caibo.CaiboActivity;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.GCShuangseqiuActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lottery hall (彩票, from the guess grid): the lotteries the settings list, in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void theHallListsTheSetLotteriesInOrderAndOpensTheirBetScreens() throws Exception {
        // the splash's start data hands the show lists over
        CaiboActivity splash = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        // The hall is opened only once showAndroid_6 is non-empty, since the order checked below
        // comes from those saved lists.
        com.sylevo.caibo.Screens.waitFor(() -> !PreferenceUtil.getString(splash, "showAndroid_6").isEmpty());
        LotteryListActivity hall = Screens.open(LotteryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        String shown = Screens.texts(hall);
        // The four names must appear in this left-to-right order within one text read.
        assertTrue(shown, shown.indexOf("竞彩足球") < shown.indexOf("七星彩") && shown.indexOf("七星彩") < shown.indexOf("胜负彩")
                && shown.indexOf("胜负彩") < shown.indexOf("双色球") && shown.contains("冠军") && !shown.contains("11选5"));

        Screens.tap(hall.getWindow().getDecorView(), "双色球");
        Screens.click(hall.findViewById(R.id.header_tv_shendan));
        List<String> started = Screens.started(hall);
        // Index 0 comes from the 双色球 tap, and index 1 from the header label clicked after it.
        assertEquals(GCShuangseqiuActivity.class.getName(), started.get(0));
        assertEquals(ExpertHomeActivity.class.getName(), started.get(1));
    }
}
