/*
 * Opens GameRecordActivity for the seeded alice account and checks that its football and treasure
 * tabs list her guesses and treasure entries. The second test rebuilds the activity as after a
 * rotation, joins a treasure draw on the server while the screen is away, and expects the screen
 * to show the new entry when it comes back. Afterwards it puts alice's gold and the goods' entry
 * list back as they were, so later tests see the seeded state.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 我的竞猜 (game records): the football guesses and the treasure entries of the account, by tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class GameRecordsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void tabsListTheAccountsGuessesAndTreasureEntries() {
        Screens.logIn("alice", "alice123");
        GameRecordActivity records = Screens.open(GameRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("index", 0));
        View screen = records.getWindow().getDecorView();
        // Each tab is tapped before its fragment is read, so the fragment's list has been shown.
        Screens.tap(screen, "足球竞猜");
        String football = Screens.texts(Screens.fragment(records, FootballGameRecordFragment.class));
        Screens.tap(screen, "快乐夺宝");
        String treasure = Screens.texts(Screens.fragment(records, TreasureRecordsFragment.class));
        // the football guess on 皇马 (lost 0:2) of the seeded account
        assertTrue(football, football.contains("100金币 | 未中奖"));
        assertTrue(treasure, treasure.contains("iPhone 15"));
    }

    @Test
    public void aTreasureEntryShowsOnReturnAfterTheScreenIsTurned() {
        Screens.logIn("alice", "alice123");
        ActivityController<GameRecordActivity> screen = Robolectric.buildActivity(GameRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("index", 6)).setup();
        Screens.settle();
        // the device is turned: the screen is built again from its saved state
        screen.recreate();
        Screens.settle();
        State.Goods g = BackendServer.state().goods.get("G3");
        State.User alice = BackendServer.state().users.get("alice");
        long gold = alice.gold;
        // The entry count is saved before joining, so only the entries added by this test are
        // removed afterwards.
        int entries = g.entries.size();
        try {
            // alice joins a draw elsewhere and comes back to 我的竞猜
            BackendServer.state().join(alice, g, 1);
            // Steps through pause, stop, restart, start and resume, the path of leaving the screen
            // and coming back. The assertion expects the new entry to appear after this path.
            screen.pause().stop().restart().start().resume();
            Screens.settle();
            String treasure = Screens.texts(Screens.fragment(screen.get(), TreasureRecordsFragment.class));
            assertTrue(treasure, treasure.contains("金币礼包"));
        } finally {
            // Runs even if the assertion fails. It restores the gold and removes the added entries
            // from the end until the saved count is reached.
            alice.gold = gold;
            while (g.entries.size() > entries) {
                g.entries.remove(g.entries.size() - 1);
            }
        }
    }
}
