/*
 * Checks the news feed, a league's standings and the deletion of a notice, against BackendServer's
 * State. The news test reads rows by adapter position after the headers, then follows the banner
 * to the daily 竞彩 screen and checks that every football match of today is listed. The standings
 * test compares the row count with State.table for the first match's league. The notice test puts
 * the same id into State.notices and into the local CacheDao, deletes it through the detail
 * screen's dialog, and checks that it is gone from both.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.sylevo.caibo.database.CacheDao;
import com.sylevo.caibo.db.Tweet;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * News with its daily 竞彩 analysis, a league's standings, and a cached notice that is deleted on the
 * server and then in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndNoticesTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void newsListsPostsAndItsCoverOpensTheDailyAnalysisOfItsMatches() throws Exception {
        TweetNewsActivity news = Screens.start(TweetNewsActivity.class, null);
        ListView list = news.findViewById(R.id.tweetnews_pullToListView_list);
        // Headers and footers are excluded. More than one row is needed, since the first row is
        // the prediction and the second an article.
        assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 1);
        // the day's 双色球 prediction shows its numbers in the cells, then the news
        View prediction = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("双色球", ((TextView) prediction.findViewById(R.id.tweetnews_listitem_tv_lotteryName)).getText().toString());
        // The prediction's first row of cells holds a "蓝" text.
        assertNotNull(Screens.find(prediction.findViewById(R.id.tweetnews_listitem_yuce_ll_rowone), TextView.class, "蓝"));
        View article = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The article's title must match the first post in State's iteration order.
        State.Post post = BackendServer.state().posts.values().iterator().next();
        assertEquals(post.title, ((TextView) article.findViewById(R.id.tweetnews_listitem_title)).getText().toString());

        // the cover opens the day's 天天竞彩
        Screens.find(news.bannerPager, android.widget.ImageView.class, null).performClick();
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(TianTianJingCaiActivity.class.getName(), opened.getComponent().getClassName());
        // State.day gives today and each match's start time the same day key for comparison.
        String day = State.day(System.currentTimeMillis());
        TianTianJingCaiActivity daily = Screens.start(TianTianJingCaiActivity.class, opened);
        View page = daily.getWindow().getDecorView();
        for (State.Match m : BackendServer.state().matches.values()) {
            // Basketball matches and matches on other days are skipped. Each remaining match must
            // appear as "home vs away".
            if (!m.basketball() && State.day(m.start).equals(day)) {
                assertNotNull(Screens.find(page, TextView.class, m.home + " vs " + m.away));
            }
        }
    }

    @Test
    public void aLeaguesStandingsListItsTeams() throws Exception {
        State.Match match = BackendServer.state().matches.values().iterator().next();
        LeagueRankActivity ranks = Screens.start(LeagueRankActivity.class,
                LeagueRankActivity.createIntent(RuntimeEnvironment.getApplication(), match.id));
        ListView list = Screens.find(ranks.findViewById(R.id.leaguerank_ll_all), ListView.class, null);
        // One row per team in State.table for that league.
        assertEquals(BackendServer.state().table(match.leagueId).size(), list.getAdapter().getCount());
        // the leader has won its one match; no rate carries a second "%"
        assertEquals("100.0%", ((TextView) list.getChildAt(0).findViewById(R.id.leaguerank_item_tv_winrate)).getText().toString());
        assertNull(Screens.find(list, TextView.class, "%%"));
    }

    @Test
    public void aNoticeIsDeletedOnTheServerAndInTheCache() throws Exception {
        Screens.login("alice", "alice123");
        Context context = RuntimeEnvironment.getApplication();
        // The cache is keyed by the logged-in user's id, so the login has to come first.
        String userId = CaiboApp.getInstance().getCurrentAccount().userId;
        State state = BackendServer.state();
        state.notices.add("系统维护通知");
        Tweet notice = new Tweet();
        notice.mTweetID = "系统维护通知";
        notice.mContent = "系统维护通知";
        // The list type 7 saved here is the same 7 passed to the screen as a byte extra and to
        // queryTweets below.
        CacheDao.getInstance().saveTweets(context, userId, 7, "notice", new Tweet[]{notice});

        NotificationDetailActivity screen = Screens.start(NotificationDetailActivity.class,
                new Intent(context, NotificationDetailActivity.class).putExtra("topicid", notice.mTweetID).putExtra("list_type", (byte) 7));
        assertEquals("系统维护通知", ((TextView) screen.findViewById(R.id.notificationdetail_rtv_content)).getText().toString());
        // The right button opens a dialog, and its 删除 entry starts the delete.
        screen.getRightButton().performClick();
        Screens.find(Screens.dialog(), TextView.class, "删除").performClick();
        // The delete finishes asynchronously, and the success toast marks its end.
        Screens.waitFor(() -> "删除通知成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除通知成功", ShadowToast.getTextOfLatestToast());
        assertFalse(state.notices.contains("系统维护通知"));
        Cursor cached = CacheDao.getInstance().queryTweets(context, userId, notice.mTweetID, 7);
        // No cached row remains for the notice's id.
        assertEquals(0, cached.getCount());
        cached.close();
    }
}
