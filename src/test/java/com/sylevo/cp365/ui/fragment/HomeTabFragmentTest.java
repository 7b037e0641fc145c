package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, name);
        return home;
    }

    @Test
    public void channelsBecomeTabsAndAPostOpensItsArticle() {
        HomeTabActivity home = Screens.home(3);
        HomeTabFragment tabs = Screens.fragment(home, HomeTabFragment.class);
        String shown = Screens.texts(tabs.binding.tabLayout);
        assertTrue(shown, shown.startsWith("快讯 | 喜欢 | 头条 | 足球"));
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
        assertTrue(picker.isShowing());
        View grid = picker.getContentView();
        Screens.tap(grid, "篮球");
        Screens.click(grid.findViewById(R.id.like_finish_tv));
        Screens.settle();
        assertEquals("3", PreferenceUtil.getString(home, "key_like_channel", null));
        String news = Screens.texts(Screens.fragment(home, NewsLikeFragment.class));
        assertTrue(news, news.contains("湖人勇士：詹姆斯状态回暖") && !news.contains("曼联主场逆转切尔西"));
    }

    @Test
    public void footballTabsFollowTheSavedOrder() {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "key_football_order", "3,1");
        HomeTabActivity home = channel("足球");
        NewsFootballFragment football = Screens.fragment(home, NewsFootballFragment.class);
        String tabs = Screens.texts(football.binding.tabLayout);
        assertTrue(tabs, tabs.startsWith("最新 | 篮球 | 头条 | 足球"));
    }

    @Test
    public void videosAreListedAndATitleOpensTheVideo() {
        HomeTabActivity home = channel("视频");
        VideoChannelFragment videos = Screens.fragment(home, VideoChannelFragment.class);
        Screens.tap(videos.getView(), "本周十佳进球");
        assertEquals(VideoDetailsActivity.class.getName(), Screens.started(home).get(0));
    }
}
