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
        long now = System.currentTimeMillis();
        String day = State.day(now);
        int today = 0;
        State.Match football = null, basketball = null;
        for (State.Match m : BackendServer.state().matches.values()) {
            if (State.day(m.start).equals(day)) {
                today += m.basketball() ? 0 : 1;
                football = football == null && !m.basketball() ? m : football;
                basketball = basketball == null && m.basketball() ? m : basketball;
            }
        }
        assertEquals(day, ((TextView) Screens.shown(page, R.id.issuelist_button)).getText().toString());
        assertTrue(today > 0);
        assertEquals(today, list.getAdapter().getCount() - list.getFooterViewsCount());
        // a row names its league and its teams around the score (the seed's matches shortly before midnight are the
        // day before's)
        int[] score = football.score(now, false);
        assertNotNull(Screens.find(list, TextView.class, football.league));
        assertNotNull(Screens.find(list, TextView.class, football.home + " " + score[0] + " : " + score[1] + " " + football.away));

        hall.findViewById(6).performClick();
        Screens.settle();
        ListView basketballs = Screens.shown(hall.getWindow().getDecorView(), R.id.listview_lotteryType_matchList);
        if (basketball != null) {
            assertNotNull(Screens.find(basketballs, TextView.class, basketball.league));
            // basketball names the guest first, as its score reads
            String row = Screens.find(basketballs, TextView.class, basketball.away).getText().toString();
            assertTrue(row, row.startsWith(basketball.away + " ") && row.endsWith(" " + basketball.home));
        }
    }
}
