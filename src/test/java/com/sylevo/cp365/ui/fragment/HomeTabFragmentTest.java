/*
 * Tests the 快讯 tab opened through Screens.home(3): channel tabs from the server, the
 * favourite-channel picker popup, a failed channel load, and the saved order of the football
 * sub-channels with their drag editor. It also covers a slow network while the editor is opened,
 * and the video channel. The channel helper opens the tab and taps a channel by its label. Saved
 * choices are read back through the key_like_channel and key_football_order preferences, and
 * popups are reached as the application's latest popup window.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.VideoDetailsActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The 快讯 tab: news by channel, favourite channels, football sub-channels and videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class HomeTabFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    private static HomeTabActivity channel(String name) {
        HomeTabActivity home = Screens.home(3);
        // Taps the channel tab by its label on the fragment's own tab layout and returns the host,
        // so callers look up the page fragment themselves.
        Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, name);
        return home;
    }

    @Test
    public void channelsBecomeTabsAndAPostOpensItsArticle() {
        HomeTabActivity home = Screens.home(3);
        HomeTabFragment tabs = Screens.fragment(home, HomeTabFragment.class);
        String shown = Screens.texts(tabs.binding.tabLayout);
        // The fixed tabs lead, followed by the channels from the server, in this order.
        assertTrue(shown, shown.startsWith("快讯 | 喜欢 | 头条 | 足球"));
        // The news-flash page is the one shown first, before any tab is tapped.
        assertTrue(Screens.texts(Screens.fragment(home, NewsFlashFragment.class)).contains("第81分钟B费锁定胜局。"));

        Screens.tap(tabs.binding.tabLayout, "头条");
        CrazyInfoNormalFragment headlines = Screens.fragment(home, CrazyInfoNormalFragment.class);
        Screens.tap(headlines.getView(), "曼联主场逆转切尔西");
        assertEquals(CrazyInfoDetailsActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void favouriteChannelsArePickedOnceAndTheirNewsListed() {
        HomeTabActivity home = channel("喜欢");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing 喜欢 must pop the picker up at once.
        assertTrue(picker.isShowing());
        View grid = picker.getContentView();
        Screens.tap(grid, "篮球");
        Screens.click(grid.findViewById(R.id.like_finish_tv));
        Screens.settle();
        // After picking only 篮球 and finishing, the saved favourite list must be exactly "3".
        assertEquals("3", PreferenceUtil.getString(home, "key_like_channel", null));
        String news = Screens.texts(Screens.fragment(home, NewsLikeFragment.class));
        // The favourite page lists news from the picked channel only, so the headline from another
        // channel is absent.
        assertTrue(news, news.contains("湖人勇士：詹姆斯状态回暖") && !news.contains("曼联主场逆转切尔西"));
    }

    @Test
    public void aChannelListThatFailsToLoadSaysSo() throws Exception {
        HomeTabActivity home = Screens.home(3);
        // the network fails the channel list
        Screens.caiboOffline("api/getChannelList",
                () -> Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, "喜欢"));
        // The failure is reported as this exact toast text.
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickerOffersEachChannelOnce() {
        // from a far tab the page is built as the one shown
        HomeTabActivity home = channel("视频");
        Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, "喜欢");
        String cells = Screens.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Cell texts are joined with " | ", so splitting on that separator gives one entry per
        // cell, and 篮球 must occur exactly once.
        assertEquals(cells, 1, Collections.frequency(Arrays.asList(cells.split(" \\| ")), "篮球"));
    }

    @Test
    public void footballTabsFollowTheSavedOrder() {
        // The order is saved before the channel is opened, so the sub-tabs are built from it.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "key_football_order", "3,1");
        HomeTabActivity home = channel("足球");
        NewsFootballFragment football = Screens.fragment(home, NewsFootballFragment.class);
        String tabs = Screens.texts(football.binding.tabLayout);
        // With "3,1" saved, 篮球 and then 头条 must follow 最新, ahead of 足球.
        assertTrue(tabs, tabs.startsWith("最新 | 篮球 | 头条 | 足球"));
    }

    @Test
    public void aFootballTabDraggedInTheEditorKeepsItsNewPlace() {
        HomeTabActivity home = channel("足球");
        NewsFootballFragment football = Screens.fragment(home, NewsFootballFragment.class);
        Screens.click(football.binding.editImage);
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_recyclerView);
        Screens.click(football.binding.editCommit);
        // 编辑, then 头条 is dragged onto 足球 and 完成 saves the order
        View from = list.getChildAt(1);
        // The drag starts one pixel inside the top-left corner of child 1.
        float x = from.getLeft() + 1, y = from.getTop() + 1;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 0.15 tile widths each carry the finger 1.5 widths to the right. On a 100 px
        // tile, for example, each step is 15 px and the last move lands at 150 px.
        for (int i = 1; i <= 10; i++) {
            // half-way over the next tile: past the swap point, short of the one after
            touch(list, MotionEvent.ACTION_MOVE, x + 1.5f * from.getWidth() * i / 10, y);
        }
        // The finger is lifted at the final move's point, so the drop lands where the last move
        // ended.
        touch(list, MotionEvent.ACTION_UP, x + 1.5f * from.getWidth(), y);
        Screens.click(football.binding.editCommit);
        // The saved order and the rebuilt tabs must both show the dragged tile in its new place.
        assertEquals("4,2,1,3,5", PreferenceUtil.getString(home, "key_football_order", null));
        assertEquals("最新 | 足球 | 头条 | 篮球 | 竞彩", Screens.texts(football.binding.tabLayout));
    }

    @Test
    public void theChannelEditorWaitsForTheFootballChannels() {
        HomeTabActivity home = Screens.home(3);
        // a slow network: the football channels are still on their way when the editor is tapped
        TestScheduler network = new TestScheduler();
        // While this handler is set, every io-scheduled task goes to the TestScheduler and waits
        // until it is triggered.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        NewsFootballFragment football;
        try {
            Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, "足球");
            football = Screens.fragment(home, NewsFootballFragment.class);
            Screens.click(football.binding.editImage);
            // The tab layout stays visible while the channels are still pending.
            assertEquals(View.VISIBLE, football.binding.tabLayout.getVisibility());
        } finally {
            // The handler is reset in finally, so later tests get the normal io scheduler even if
            // an assertion here fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Runs the held network work only after the handler is reset. The tabs must then start
        // with 最新.
        network.triggerActions();
        Screens.settle();
        assertTrue(Screens.texts(football.binding.tabLayout).startsWith("最新"));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and meta state is 0. The test settles after each
        // event, so every move is handled before the next one.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Screens.settle();
    }

    @Test
    public void videosAreListedAndATitleOpensTheVideo() {
        HomeTabActivity home = channel("视频");
        VideoChannelFragment videos = Screens.fragment(home, VideoChannelFragment.class);
        // Tapping the title, not the row's other parts, must start the video details screen.
        Screens.tap(videos.getView(), "本周十佳进球");
        assertEquals(VideoDetailsActivity.class.getName(), Screens.started(home).get(0));
    }
}
