package com.sylevo.caibo.activity;

import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A match's forecast pages as the match screens open them: each page loads its data from the stand-in when shown. */
@RunWith(RobolectricTestRunner.class)
public class ForecastPagesTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void thePagesShowTheMatchItsOddsAndTheStandings() throws Exception {
        State.Match match = BackendServer.state().matches.values().iterator().next();
        ForcastActivity screen = Screens.start(ForcastActivity.class,
                ForcastActivity.newIntent(RuntimeEnvironment.getApplication(), match.id));
        Screens.settle();
        View page = screen.getWindow().getDecorView();
        assertNotNull(Screens.find(page, TextView.class, match.home + "近期战绩"));
        assertNotNull(Screens.find(page, TextView.class, match.away + "近期战绩"));
        // the match has ended: it is the teams' meeting and their form, listed under a title row
        assertNotNull(Screens.find(page, TextView.class, "赛事 主队 比分 客队"));

        ViewPager pager = Screens.find(page, ViewPager.class, null);
        // the brief: the match, the table, the form, the tips and the bet ratio of its picks (alice's 胜)
        pager.setCurrentItem(1);
        Screens.settle();
        assertNotNull(Screens.find(page, TextView.class, match.home + "主场迎战" + match.away));
        assertNotNull(Screens.find(page, TextView.class, "陆慧明预测"));
        assertNotNull(Screens.find(page, TextView.class, "胜:100%"));
        pager.setCurrentItem(2);
        Screens.settle();
        assertNotNull(Screens.find(page, TextView.class, String.format(java.util.Locale.US, "%.2f", match.win)));
        pager.setCurrentItem(3);
        Screens.settle();
        assertNotNull(Screens.find(page, TextView.class, "积分榜"));
    }
}
