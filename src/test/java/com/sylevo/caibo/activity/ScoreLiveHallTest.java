package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live-score hall: a lottery's tab lists the current issue's matches of the stand-in with their scores. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLiveHallTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void theJingcaiTabListsTheCurrentIssuesMatches() throws Exception {
        Screens.login("alice", "alice123");
        ScoreLiveHallActivity hall = Screens.start(ScoreLiveHallActivity.class, null);
        // the tab buttons carry the codes the screen gives them (竞彩: 3)
        hall.findViewById(3).performClick();
        Screens.settle();
        View page = hall.getWindow().getDecorView();
        ListView list = Screens.shown(page, R.id.listview_lotteryType_matchList);
        String day = State.day(System.currentTimeMillis());
        int today = 0;
        for (State.Match m : BackendServer.state().matches.values()) {
            today += !m.basketball() && State.day(m.start).equals(day) ? 1 : 0;
        }
        assertEquals(day, ((TextView) Screens.shown(page, R.id.issuelist_button)).getText().toString());
        assertTrue(today > 0);
        assertEquals(today, list.getAdapter().getCount() - list.getFooterViewsCount());
        // a row names its league and its teams around the score
        assertNotNull(Screens.find(list, TextView.class, "英超"));
        assertNotNull(Screens.find(list, TextView.class, "曼联 2 : 1 切尔西"));

        hall.findViewById(6).performClick();
        Screens.settle();
        ListView basketball = Screens.shown(hall.getWindow().getDecorView(), R.id.listview_lotteryType_matchList);
        assertNotNull(Screens.find(basketball, TextView.class, "NBA"));
        // basketball names the guest first, as its score reads
        String row = Screens.find(basketball, TextView.class, "勇士").getText().toString();
        assertTrue(row, row.startsWith("勇士 ") && row.endsWith(" 湖人"));
    }
}
