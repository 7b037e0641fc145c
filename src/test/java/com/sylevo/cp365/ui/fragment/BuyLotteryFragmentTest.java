/*
 * Hosts BuyLotteryFragment in a bare BaseActivity, since the test attaches it itself, after
 * writing the show-list preference that the list is expected to follow. The test then checks that
 * 双色球 is listed ahead of 竞彩足球 and that tapping 双色球 starts GCShuangseqiuActivity.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.GCShuangseqiuActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The buy-lottery list that nothing in the tree hosts (so the test hosts it): set lotteries, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class BuyLotteryFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before the class's tests, which all talk to the backend it starts.
        BackendServer.start();
    }

    @Test
    public void theListShowsTheSetLotteriesAndOpensTheirBetScreens() {
        // The preference is written before the fragment exists, so the value is already in place
        // when the list is built.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_4", "001,201");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BuyLotteryFragment list = new BuyLotteryFragment();
        Bundle args = new Bundle();
        args.putByte("LOTTERYTYPE", (byte) 3);
        list.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists when the texts are
        // read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Screens.settle();
        String shown = Screens.texts(list);
        // indexOf gives -1 for a missing label, so the check fails if 双色球 is absent, or if 竞彩足球 is
        // absent or comes first.
        assertTrue(shown, shown.indexOf("双色球") >= 0 && shown.indexOf("双色球") < shown.indexOf("竞彩足球"));

        Screens.tap(list.getView(), "双色球");
        assertEquals(GCShuangseqiuActivity.class.getName(), Screens.started(host).get(0));
    }
}
