/*
 * Drives the treasure home and a goods page under Robolectric against an in-process BackendServer
 * whose State the tests read and change directly. Screens opens activities and finds fragments,
 * Taps clicks views and reports started intents, and each assertion compares what the UI shows or
 * launches with State. The server starts once per class and its State persists between tests, so
 * tests that change a user's gold or a goods' entries save the old values first and restore them
 * in finally.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.PersonCenterFragment;
import com.sylevo.cp365.ui.fragment.TreasureFragment;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The treasure home (banner, winners, personal centre) and a goods page's join, reload and 立即前往. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class TreasureHomeTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, so every test here shares one server State.
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        // Runs before every test, ahead of any Taps.click in it.
        Taps.clicksTakeEffect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeShowsTheGoodsBannerTheWinnersAndThePersonalCentre() {
        Screens.logIn("alice", "alice123");
        TreasureNewActivity home = Screens.open(TreasureNewActivity.class, new Intent(app(), TreasureNewActivity.class));
        View page = Screens.fragment(home, TreasureFragment.class).getView();
        ViewPager banner = page.findViewById(R.id.treasure_hometop_vp);
        // The banner has one page per goods record in State, so adding seeded goods changes the
        // expected count.
        assertEquals(BackendServer.state().goods.size(), banner.getAdapter().getCount());
        String winners = ((TextView) page.findViewById(R.id.treasure_home_lunbo)).getText().toString();
        // The winners ticker is read as one string and passed as the message, so a failure prints
        // the whole ticker.
        assertTrue(winners, winners.contains("恭喜鲍勃获得第2000期话费充值卡50元"));
        // Tapping the banner's first child page must launch the goods detail, which the assertion
        // expects as the first entry of Screens.started.
        Taps.click(((ViewGroup) banner).getChildAt(0));
        assertEquals(GoodsDetailsActivity.class.getName(), Screens.started(home).get(0));

        ((TabLayout) page.findViewById(R.id.tab_treasure)).getTabAt(2).select();
        Screens.settle();
        PersonCenterFragment centre = Screens.fragment(home, PersonCenterFragment.class);
        // The view showing 夺宝记录 is tapped, and the record screen must be the first started entry.
        Screens.tap(centre.getView(), "夺宝记录");
        assertEquals(TreasureRecordActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void joiningReloadsTheGoodsPageAndShowsTheResult() {
        Screens.logIn("zhao", "zhao1234");
        State.User zhao = BackendServer.state().users.get("zhao");
        State.Goods g = BackendServer.state().goods.get("G3");
        // Gold and the entry count are saved so the finally block can undo the join whether or not
        // an assertion fails.
        long gold = zhao.gold;
        int entries = g.entries.size();
        try {
            // With zero gold, confirming in the join sheet must stop at the 余额不足 toast.
            zhao.gold = 0;
            GoodsDetailsActivity goods = Screens.open(GoodsDetailsActivity.class, GoodsDetailsActivity.createIntent(app(), String.valueOf(g.issue), g.no));
            TextView join = goods.findViewById(R.id.tv_join_immidiate);
            assertTrue(join.isShown() && "立即参与".equals(join.getText().toString()));
            Taps.click(join);
            // The join sheet is a PopupWindow, reached through the shadow of the application
            // rather than of the activity.
            PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
            Taps.click(sheet.getContentView().findViewById(R.id.join_confirm));
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
            // The old sheet is closed before the page is reopened with money.
            sheet.dismiss();

            // 100 gold covers one entry: one confirm costs 10, leaving the 90 asserted below.
            zhao.gold = 100;
            goods = Screens.open(GoodsDetailsActivity.class, GoodsDetailsActivity.createIntent(app(), String.valueOf(g.issue), g.no));
            Taps.click(goods.findViewById(R.id.tv_join_immidiate));
            Taps.click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.join_confirm));
            assertEquals(90, zhao.gold);
            // Once the user has an entry, the reloaded page must show the keep-adding prompt.
            assertTrue(Screens.texts(goods), Screens.texts(goods).contains("您已参加本期夺宝，可继续追加"));
            // The result screen is opened from the intent the goods page started, and its text
            // reports one entry.
            PaySuccessActivity result = Screens.open(PaySuccessActivity.class, Taps.started(goods, PaySuccessActivity.class));
            assertTrue(Screens.texts(result), Screens.texts(result).contains("您夺宝了1次"));
        } finally {
            zhao.gold = gold;
            // Entries the test added are trimmed off the end until the saved count is reached, so
            // later tests see the seeded list.
            while (g.entries.size() > entries) {
                g.entries.remove(g.entries.size() - 1);
            }
        }
    }

    @Test
    public void theSheetCountsNoMoreSharesThanTheCoinsHeld() {
        Screens.logIn("zhao", "zhao1234");
        State.User zhao = BackendServer.state().users.get("zhao");
        State.Goods g = BackendServer.state().goods.get("G3");
        long gold = zhao.gold;
        try {
            // Five presses of plus go past the 3 coins held, and the count shown must stop at 3.
            zhao.gold = 3;
            GoodsDetailsActivity goods = Screens.open(GoodsDetailsActivity.class, GoodsDetailsActivity.createIntent(app(), String.valueOf(g.issue), g.no));
            Taps.click(goods.findViewById(R.id.tv_join_immidiate));
            View sheet = shadowOf(app()).getLatestPopupWindow().getContentView();
            for (int i = 0; i < 5; i++) {
                Taps.click(sheet.findViewById(R.id.join_plus));
            }
            assertEquals("3", ((TextView) sheet.findViewById(R.id.join_count)).getText().toString());
        } finally {
            zhao.gold = gold;
        }
    }

    @Test
    public void goOnFromADrawnIssueOpensTheRunningOne() {
        State.Goods g = BackendServer.state().goods.get("G2");
        // Issue 2000 is requested directly, and that drawn issue shows 已揭晓.
        GoodsDetailsActivity goods = Screens.open(GoodsDetailsActivity.class, GoodsDetailsActivity.createIntent(app(), "2000", g.no));
        assertTrue(Screens.texts(goods), Screens.texts(goods).contains("已揭晓"));
        // 立即前往 must move the same activity to the running issue, so its text must then carry the
        // issue number from State.
        Screens.tap(goods.getWindow().getDecorView(), "立即前往");
        assertTrue(Screens.texts(goods), Screens.texts(goods).contains("第" + g.issue + "期"));
    }
}
