/*
 * Places one in-play guess and one live horse bet for alice through the app's CaiboApi client,
 * then opens the game records screen and checks each live tab. The guess must show in the 0002 tab
 * and not in the 0003 tab. The horse tab needs its own tap and settle before its fragment shows
 * the 1666 stake.
 */
package com.sylevo.cp365.suixinbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.fragment.HorseLiveRecordFragment;
import com.sylevo.cp365.ui.fragment.LiveGuessBallRecordFragment;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 我的竞猜, the live tabs: the in-play guesses and the live horse bets of the account, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class LiveGameRecordsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        // Destroys the screens the helper started and clears the live login state and room
        // settings, which are process-wide.
        LiveTestHelper.reset();
    }

    /** The texts of the guess record tab of that type (0002 live room, 0003 daily). */
    private static String guessTab(GameRecordActivity records, String type) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "type" argument, because every guess tab is the same
            // fragment class.
            if (f instanceof LiveGuessBallRecordFragment && type.equals(f.getArguments().getString("type"))) {
                return Screens.texts(f);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void liveTabsListTheBetsJustPlaced() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        long now = System.currentTimeMillis();
        State.Match match = null;
        // Keeps the last football match whose status at this moment is below 2; if none is found,
        // match stays null.
        for (State.Match m : BackendServer.state().matches.values()) {
            if (!m.basketball() && m.status(now) < 2) {
                match = m;
            }
        }
        // the bets go through the app's own client, as the live room's panels send them
        CaiboApi api = CaiboApp.getInstance().getDataManager();
        // A bet of 666 on option 01 with type 0002, the live room tab; the reply code must be
        // 0000.
        assertEquals("0000", api.doSockerballBet("alice", "", "", "0002", "100", "01", "666", "", "", match.id, "", "1",
                "", "", "", "", "", "2").blockingFirst().getCode());
        api.betLiveHorse("alice", State.horseIssue(now), "0001", "01", "01", 1, 1666, "1", 0, "").blockingFirst();

        GameRecordActivity records = LiveTestHelper.start(GameRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("index", 0));
        // The expected row: the home and away names run together, then 未开奖, 赛果 and the +666 stake.
        String guess = match.home + match.away + " | 未开奖 | 赛果 | +666";
        assertTrue(guessTab(records, "0002"), guessTab(records, "0002").contains(guess));
        assertFalse(guessTab(records, "0003"), guessTab(records, "0003").contains(guess));
        Screens.tap(records.getWindow().getDecorView(), "直播赛马");
        // The settle lets the horse tab's data arrive after the tap before its texts are read.
        LiveTestHelper.settle();
        String horse = Screens.texts(Screens.fragment(records, HorseLiveRecordFragment.class));
        assertTrue(horse, horse.contains("1666"));
    }
}
