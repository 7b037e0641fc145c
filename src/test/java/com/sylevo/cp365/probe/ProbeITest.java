package com.sylevo.cp365.probe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.fragment.SportsPersonCenterFragment;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class ProbeITest {
    @BeforeClass
    public static void up() { BackendServer.start(); }

    public static void dump(View v, int d) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DBG " + "                                        ".substring(0, Math.min(40, 2 * d)) + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " click=" + v.hasOnClickListeners() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1);
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Screens.logIn("alice", "alice123");
        com.sylevo.cp365.ui.activity.CrazyHomeTabActivity a = Screens.open(com.sylevo.cp365.ui.activity.CrazyHomeTabActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.sylevo.cp365.ui.activity.CrazyHomeTabActivity.class));
        System.out.println("DBG R " + Screens.texts(Screens.fragment(a, com.sylevo.cp365.ui.fragment.HomeRecommendFragment.class)));
        android.support.design.widget.TabLayout t = a.findViewById(com.v1.guess.R.id.hometab_tablayout);
        t.getTabAt(1).select(); Screens.settle();
        System.out.println("DBG G " + Screens.texts(Screens.fragment(a, com.sylevo.cp365.ui.fragment.CrazySportsGuessFragment.class)));
        System.out.println("DBG S " + Screens.started(a));
    }
}
