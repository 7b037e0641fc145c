/*
 * Opens CrazyHomeTabActivity directly by intent and checks its recommend page and its guess page.
 * The recommend tests read and open posts, and start a video before a pull to refresh, watching
 * the playing flag held by the shared ActivityStateManager instance. The guess tests select tab 1,
 * compare the gold shown with the server's record for alice, check that taps route to recharge and
 * to a match game, and look at the carousel's laid-out children.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.ui.activity.CrazyHomeTabActivity;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "crazy" build's home (started directly: the guess build never opens it): recommend page and guess page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class HomeRecommendFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    private static CrazyHomeTabActivity crazyHome() {
        // Each call opens a new activity, so every test starts from a freshly built home.
        return Screens.open(CrazyHomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), CrazyHomeTabActivity.class));
    }

    @Test
    public void recommendPageListsPostsAndOpensThem() {
        CrazyHomeTabActivity home = crazyHome();
        HomeRecommendFragment recommend = Screens.fragment(home, HomeRecommendFragment.class);
        String shown = Screens.texts(recommend);
        assertTrue(shown, shown.contains("最新资讯") && shown.contains("湖人勇士：詹姆斯状态回暖"));
        Screens.tap(recommend.getView(), "西甲国家德比前瞻");
        assertEquals(CrazyInfoDetailsActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void aPlayingVideoStopsWhenItsRowIsBoundAgain() throws InterruptedException {
        HomeRecommendFragment recommend = Screens.fragment(crazyHome(), HomeRecommendFragment.class);
        // Starting a video sets the flag on the ActivityStateManager singleton, which outlives
        // this activity.
        Screens.click(recommend.getView().findViewById(R.id.recommend_play));
        assertTrue(ActivityStateManager.getInstance().isPlaying());
        // The refresh binds the rows again. The play button must then be visible and the shared
        // flag cleared, so later tests do not find a video still marked as playing.
        Screens.pullToRefresh((PtrFrameLayout) recommend.getView().findViewById(R.id.ptr_home_recommend));
        Screens.settle();
        assertEquals(View.VISIBLE, recommend.getView().findViewById(R.id.recommend_play).getVisibility());
        assertFalse(ActivityStateManager.getInstance().isPlaying());
    }

    @Test
    public void guessPageShowsTheGoldAndOpensAMatchCardsGame() {
        Screens.logIn("alice", "alice123");
        CrazyHomeTabActivity home = crazyHome();
        ((TabLayout) home.findViewById(R.id.hometab_tablayout)).getTabAt(1).select();
        Screens.settle();
        CrazySportsGuessFragment guess = Screens.fragment(home, CrazySportsGuessFragment.class);
        String shown = Screens.texts(guess);
        // The gold is printed as String.valueOf of the server's value. For example, 1500 must
        // appear as "1500".
        assertTrue(shown, shown.contains(String.valueOf(BackendServer.state().users.get("alice").gold)) && shown.contains("阿森纳"));

        // The gold label is clicked before the match is tapped, so recharge is the first started
        // activity and the match game the second.
        Screens.click(guess.getView().findViewById(R.id.guess_goldNum));
        Screens.tap(guess.getView(), "阿森纳");
        List<String> started = Screens.started(home);
        assertEquals(RechargeActivity.class.getName(), started.get(0));
        assertEquals(FootballGameActivity.class.getName(), started.get(1));
    }

    @Test
    public void guessPagesCarouselShowsTheCardsBesideTheCentreOne() {
        CrazyHomeTabActivity home = crazyHome();
        ((TabLayout) home.findViewById(R.id.hometab_tablayout)).getTabAt(1).select();
        Screens.settle();
        ViewPager carousel = (ViewPager) Screens.fragment(home, CrazySportsGuessFragment.class).getView().findViewById(R.id.guess_pager);
        // More than one child means the pages beside the centre card are laid out. A scaleX above
        // 0 means none of them is shrunk to nothing.
        assertTrue(carousel.getChildCount() > 1);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            assertTrue(carousel.getChildAt(i).getScaleX() > 0);
        }
    }
}
