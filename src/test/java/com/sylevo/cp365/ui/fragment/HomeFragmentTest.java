package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
    public void theHallListsTheSetLotteriesInOrderAndOpensTheirBetScreens() {
        // the show list comes with the app's settings from outside the tree; nothing in it writes the key
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_6", "001,999,201");
        LotteryListActivity hall = Screens.open(LotteryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        String shown = Screens.texts(hall);
        assertTrue(shown, shown.indexOf("双色球") < shown.indexOf("竞彩足球") && !shown.contains("竞彩篮球"));

        Screens.tap(hall.getWindow().getDecorView(), "双色球");
        Screens.click(hall.findViewById(R.id.header_tv_shendan));
        List<String> started = Screens.started(hall);
        assertEquals(GCShuangseqiuActivity.class.getName(), started.get(0));
        assertEquals(ExpertHomeActivity.class.getName(), started.get(1));
    }
}
