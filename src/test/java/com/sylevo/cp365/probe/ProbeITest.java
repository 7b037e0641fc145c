package com.sylevo.cp365.probe;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class ProbeITest {
    @BeforeClass
    public static void up() { BackendServer.start(); }

    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Screens.logIn("alice", "alice123");
        for (int t = 0; t < 5; t++) {
            HomeTabActivity home = Screens.home(t);
            for (int i = 0; i < 3; i++) Screens.settle();
            System.out.println("=== TAB " + t + ": " + Screens.texts(home));
            System.out.println("=== started " + Screens.started(home) + " toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
