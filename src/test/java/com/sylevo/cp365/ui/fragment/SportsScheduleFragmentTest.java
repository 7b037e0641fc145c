/*
 * Robolectric tests open the home screen on tab 2 and drive its live-score pages, the 关注 list and
 * the league data centre against BackendServer. Two tests race a score timer against the list it
 * reads. The basketball test holds a tick mid-read with a pair of latches while a refresh runs.
 * The lottery test records which threads read a match. Other tests rebuild the tab's view, follow
 * a match, open a league's schedule round by round, and recreate MatchDetailActivity.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.ItemScorelivefootballBinding;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.caibodata.ScoreliveBasketMatch;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.MatchDetailActivity;
import com.sylevo.cp365.ui.activity.ScoreLiveMatchDetailsActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The 直播 tab: live scores, following a match, the match detail and the league data centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1600dp")
public class SportsScheduleFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void aScoreRowOpensTheMatchDetailWithItsScoreAndEvents() {
        HomeTabActivity home = Screens.home(2);
        ScoreLiveFootballFragment football = Screens.fragment(home, ScoreLiveFootballFragment.class);
        String shown = Screens.texts(football);
        assertTrue(shown, shown.contains("曼联 | 2:1 | 切尔西"));

        Screens.tap(football.getView(), "曼联");
        // The tap only records the intent it started; the next line checks its target before
        // opening it.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreLiveMatchDetailsActivity.class.getName(), detail.getComponent().getClassName());
        ScoreLiveMatchDetailsActivity match = Screens.open(ScoreLiveMatchDetailsActivity.class, detail);
        String page = Screens.texts(match);
        assertTrue(page, page.contains("曼联") && page.contains("切尔西") && page.contains("B费"));
    }

    @Test
    public void aBasketballScoreTickDuringARefreshKeepsRunning() throws InterruptedException {
        HomeTabActivity home = Screens.home(2);
        final ScoreLiveBasketBallFragment basketball = Screens.fragment(home, ScoreLiveBasketBallFragment.class);
        ((ViewPager) basketball.getView().getParent()).setCurrentItem(2);
        Screens.settle();
        // the score timer's tick is reading the list when a pull to refresh replaces it
        final CountDownLatch reading = new CountDownLatch(1);
        final CountDownLatch refreshed = new CountDownLatch(1);
        // A fake match is put first, so the tick reaches it before any real match and blocks
        // there.
        basketball.matches.add(0, new ScoreliveBasketMatch() {
            {
                matchTeamColor = "0";
            }

            @Override
            public String getState() {
                // Only the first call blocks. Counting down reading tells the test that the tick
                // is inside the list. The call then waits up to 1 s for the refresh, and later
                // calls return at once.
                if (reading.getCount() > 0) {
                    reading.countDown();
                    try {
                        refreshed.await(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return "2";
            }

            @Override
            public String getPlayId() {
                return "0";
            }
        });
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand an exception back.
        final RuntimeException[] failure = new RuntimeException[1];
        Thread tick = new Thread(() -> {
            try {
                // The timer task runs once on a plain thread, so the test decides when it starts
                // and can wait for it.
                basketball.new SyncTimerTask().run();
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        });
        tick.start();
        // Waits up to 1 s until the tick is held inside getState, so loadData replaces the list
        // while the tick is partway through it.
        reading.await(1, TimeUnit.SECONDS);
        basketball.loadData(true);
        Screens.settle();
        // Releases the tick to go on over a list that has been replaced. Any RuntimeException it
        // throws ends up in failure.
        refreshed.countDown();
        tick.join();
        // The message is the exception's text, or "null" when none was caught.
        assertNull(String.valueOf(failure[0]), failure[0]);
    }

    @Test
    public void theLotteryScoreTimerReadsTheMatchListOnTheMainThread() throws InterruptedException {
        HomeTabActivity home = Screens.home(2);
        ScoreLiveFragment lottery = Screens.fragment(home, ScoreLiveFragment.class);
        ((ViewPager) lottery.getView().getParent()).setCurrentItem(3);
        Screens.settle();
        // refreshes and syncs change the list on the main thread, so the minute's tick reads it there too
        final Set<Thread> readers = Collections.synchronizedSet(new HashSet<Thread>());
        // getStart records each thread that reads this match.
        ScoreLiveMatch watched = new ScoreLiveMatch() {
            @Override
            public String getStart() {
                readers.add(Thread.currentThread());
                return "2";
            }
        };
        watched.isTitle = true;
        watched.setMatchId("0");
        lottery.matchList.add(watched);
        // The task runs on its own thread and is joined, then settling runs whatever it handed to
        // the main looper.
        Thread tick = new Thread(lottery.new SyncMatchTask());
        tick.start();
        tick.join();
        Screens.settle();
        // Equality with a one-element set also fails if getStart was never called, so the match
        // must be read, and only on the test's own thread.
        assertEquals(Collections.singleton(Thread.currentThread()), readers);
    }

    @Test
    public void theScoresShowAgainWhenTheTabsViewIsBuiltAnew() {
        HomeTabActivity home = Screens.home(2);
        SportsScheduleFragment schedule = Screens.fragment(home, SportsScheduleFragment.class);
        // what a pager does to a page it leaves and comes back to: the view goes, the fragment stays
        home.getSupportFragmentManager().beginTransaction().detach(schedule).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(schedule).commitNow();
        TabLayout tabs = home.findViewById(R.id.hometab_tablayout);
        // Leaves tab 2 for tab 0 and comes back, so the rebuilt schedule view is shown again.
        tabs.getTabAt(0).select();
        Screens.settle();
        tabs.getTabAt(2).select();
        Screens.settle();
        String shown = Screens.texts(schedule);
        assertTrue(shown, shown.contains("曼联 | 2:1 | 切尔西"));
    }

    @Test
    public void aFollowedMatchIsListedUnderAttention() {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.logIn("alice", "alice123");
        try {
            HomeTabActivity home = Screens.home(2);
            // logged in, the scores open on 关注: nothing followed, nothing listed
            ScoreLiveAttentionFragment attention = Screens.fragment(home, ScoreLiveAttentionFragment.class);
            // Nothing is followed yet, so the 关注 list is empty and shows its empty text.
            assertEquals(0, attention.binding.recyclerview.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, attention.binding.emptytext.getVisibility());
            ScoreLiveFootballFragment football = Screens.fragment(home, ScoreLiveFootballFragment.class);
            ((ViewPager) football.getView().getParent()).setCurrentItem(1);
            Screens.settle();
            View row = Screens.withText(football.getView(), "上海海港");
            // Climbs to the view bound to ItemScorelivefootballBinding, whose attentionView is the
            // follow button of that row.
            while (!(DataBindingUtil.getBinding(row) instanceof ItemScorelivefootballBinding)) {
                row = (View) row.getParent();
            }
            Screens.click(((ItemScorelivefootballBinding) DataBindingUtil.getBinding(row)).attentionView);
            Screens.settle();
            // The follow reached the server as match id 3 in alice's follows.
            assertTrue(alice.matchFollows.contains("3"));

            ((ViewPager) attention.getView().getParent()).setCurrentItem(0);
            Screens.settle();
            String followed = Screens.texts(attention);
            assertTrue(followed, followed.contains("上海海港") && !followed.contains("曼联"));
        } finally {
            // Unfollows on the server in finally, so later tests see alice with no follows.
            alice.matchFollows.remove("3");
        }
    }

    @Test
    public void theDataCentreListsLeaguesAndOpensTheirSchedule() {
        HomeTabActivity home = Screens.home(2);
        MatchCenterFragment centre = Screens.fragment(home, MatchCenterFragment.class);
        ((ViewPager) centre.getView().getParent()).setCurrentItem(1);
        Screens.settle();
        String shown = Screens.texts(centre);
        assertTrue(shown, shown.contains("西甲"));

        Screens.tap(centre.getView(), "西甲");
        Intent league = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), league.getComponent().getClassName());
        MatchDetailActivity detail = Screens.open(MatchDetailActivity.class, league);
        // the schedule opens on the current round; the next one loads when its row is tapped
        String page = Screens.texts(detail);
        // Round 1's matches are shown, and round 2's are not loaded yet.
        assertTrue(page, page.contains("第1轮") && page.contains("皇马 | 0-2 | 巴萨") && !page.contains("马竞 | 塞维利亚"));
        ExpandableListView rounds = detail.findViewById(R.id.schedule_listview);
        View next = Screens.withText(rounds, "第2轮");
        // Climbs to the direct child of the ExpandableListView, since getPositionForView and
        // performItemClick work with the list's own children.
        while (next.getParent() != rounds) {
            next = (View) next.getParent();
        }
        int at = rounds.getPositionForView(next);
        // Clicking round 2's group row loads its matches and shows them as the next assertion
        // expects.
        rounds.performItemClick(next, at, rounds.getItemIdAtPosition(at));
        Screens.settle();
        page = Screens.texts(detail);
        assertTrue(page, page.contains("第2轮 | 12-") && page.contains("马竞 | 塞维利亚"));
        // The 积分榜 tab brings up a ScoreboardFragment in the same activity.
        Screens.tap(detail.getWindow().getDecorView(), "积分榜");
        String table = Screens.texts(Screens.fragment(detail, ScoreboardFragment.class));
        assertTrue(table, table.contains("塞维利亚"));
    }

    @Test
    public void aLeagueScheduleStaysWhenTheScreenIsTurned() {
        HomeTabActivity home = Screens.home(2);
        MatchCenterFragment centre = Screens.fragment(home, MatchCenterFragment.class);
        ((ViewPager) centre.getView().getParent()).setCurrentItem(1);
        Screens.settle();
        Screens.tap(centre.getView(), "西甲");
        // Built through an ActivityController, so the test can call recreate(); the intent is the
        // one the data-centre tap started.
        ActivityController<MatchDetailActivity> detail = Robolectric.buildActivity(MatchDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Screens.settle();
        // the system builds the screen and its schedule anew, from what it saved
        detail.recreate();
        Screens.settle();
        String page = Screens.texts(detail.get());
        // After the rebuild, round 1 and its result are shown again.
        assertTrue(page, page.contains("第1轮") && page.contains("皇马 | 0-2 | 巴萨"));
        Screens.tap(detail.get().getWindow().getDecorView(), "积分榜");
        String table = Screens.texts(Screens.fragment(detail.get(), ScoreboardFragment.class));
        assertTrue(table, table.contains("塞维利亚"));
    }
}
