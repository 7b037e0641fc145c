package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Screens.tap(screen, "足球竞猜");
        String football = Screens.texts(Screens.fragment(records, FootballGameRecordFragment.class));
        Screens.tap(screen, "快乐夺宝");
        String treasure = Screens.texts(Screens.fragment(records, TreasureRecordsFragment.class));
        // the football guess on 皇马 (lost 0:2) of the seeded account
        assertTrue(football, football.contains("100金币 | 未中奖"));
        assertTrue(treasure, treasure.contains("iPhone 15"));
    }
}
