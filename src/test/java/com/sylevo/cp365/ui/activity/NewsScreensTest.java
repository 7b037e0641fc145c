/*
 * Robolectric tests of the news screens, opened through Screens at 360x640dp xhdpi and driven with
 * Taps. Results are checked both on screen and in BackendServer's State. The State lives for the
 * whole class, so tests that add or change server data (collections, rewards, comments, channels,
 * follows, posts) remove or restore it. Screens that return a result, the comment box and the
 * channel chooser, are run as separate activities whose result is handed back with receiveResult.
 * The video like-time and quick-info read rules are checked through the preferences the screens
 * write.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.fragment.HomeTabFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The news screens (快讯): the news home, channels, search, an article with its comments, videos,
 * collections, posting, a user's posts and the feedback form, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NewsScreensTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        Taps.clicksTakeEffect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static State.User alice() {
        return BackendServer.state().users.get("alice");
    }

    /**
     * Scrolling to the last adapter position binds the comments at the bottom, so they appear in
     * Screens.texts.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
    }

    @Test
    public void newsHomeListsTheChannelsPostsAndOpensAVideo() {
        CrazySportsNewsActivity news = Screens.open(CrazySportsNewsActivity.class, new Intent(app(), CrazySportsNewsActivity.class));
        assertTrue(Screens.texts(news).contains("第81分钟B费锁定胜局。"));
        TabLayout tabs = (TabLayout) news.findViewById(R.id.tablayout);
        // The 视频 tab is found by its text rather than its position. Selecting it loads that
        // channel's list before the tap on a title.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("视频".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        Screens.settle();
        Screens.tap(news.getWindow().getDecorView(), "本周十佳进球");
        // The tap starts VideoDetailsActivity. Its intent is taken from the queue and opened as a
        // real activity.
        Intent video = shadowOf(news).getNextStartedActivity();
        VideoDetailsActivity details = Screens.open(VideoDetailsActivity.class, video);
        assertTrue(Screens.texts(details).contains("本周十佳进球"));
    }

    @Test
    public void aVideoOpenedAgainWithinTheDayKeepsTheDayOfItsLikedComments() {
        // liked 23 hours ago: an open now must not restart the day, or the likes are never cleared
        String liked = String.valueOf(System.currentTimeMillis() - 23 * 3600 * 1000L);
        PreferenceUtil.putString(app(), "comment_like_time_video", liked);
        // Runs the video path of the previous test, after which the stored time must be unchanged,
        // string for string.
        newsHomeListsTheChannelsPostsAndOpensAVideo();
        assertEquals(liked, PreferenceUtil.getString(app(), "comment_like_time_video", ""));
    }

    @Test
    public void channelMovedIntoTheShownListIsSavedAndBecomesATab() {
        Screens.logIn("alice", "alice123");
        HomeTabActivity home = Screens.home(3);
        // These are the tabs of the news fragment on home tab index 3, and 竞彩 is not yet among
        // them.
        TabLayout tabs = Screens.fragment(home, HomeTabFragment.class).binding.tabLayout;
        assertFalse(Screens.texts(tabs).contains("竞彩"));
        Screens.click(home.findViewById(R.id.home_img_plus));
        CrazyChannelEditActivity edit = Screens.open(CrazyChannelEditActivity.class, shadowOf(home).getNextStartedActivity());
        // Tapping 竞彩 in the unselected view moves it to the shown list and turns the exit label
        // into 完成.
        Screens.tap(edit.findViewById(R.id.info_channel_edit_unsignedView), "竞彩");
        assertEquals("完成", ((TextView) edit.findViewById(R.id.info_channel_edit_quit)).getText().toString());
        try {
            Screens.tap(edit.getWindow().getDecorView(), "完成");
            // On the server, channel 5 moves from hidden to shown. The test expects hidden to be
            // empty afterwards, so 5 was its only entry.
            assertTrue(alice().shown.contains("5"));
            assertTrue(alice().hidden.isEmpty());
            // the saved channels reach the news tabs, in their order
            assertEquals("快讯 | 喜欢 | 头条 | 足球 | 篮球 | 视频 | 竞彩", Screens.texts(tabs));
            Screens.tap(tabs, "竞彩");
            assertTrue(Screens.texts(home).contains("竞彩周一串关推荐"));
        } finally {
            // Puts channel 5 back in hidden so later tests start from the same channel lists.
            alice().shown.remove("5");
            alice().hidden.add("5");
        }
    }

    @Test
    public void searchListsThePostsWithTheKeyword() {
        CrazySearchActivity search = Screens.open(CrazySearchActivity.class, new Intent(app(), CrazySearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        box.setText("德比");
        // IME_ACTION_SEARCH triggers the search the way the keyboard's search key does. settle
        // waits for the server's reply.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        String shown = Screens.texts(search);
        assertTrue(shown, shown.contains("西甲国家德比前瞻"));
        // The second check proves filtering: a post without the keyword must not be listed.
        assertTrue(shown, !shown.contains("曼联主场逆转切尔西"));
    }

    @Test
    public void articleShowsItsTextAndCommentsAndOnceCollectedIsInTheCollections() {
        Screens.logIn("alice", "alice123");
        CrazyInfoDetailsActivity article = Screens.open(CrazyInfoDetailsActivity.class, CrazyInfoDetailsActivity.createIntent(app(), "1"));
        WebView web = (WebView) article.findViewById(R.id.crazy_info_details_webView);
        // The article body goes into the WebView through loadDataWithBaseURL, so it is read back
        // from the shadow rather than from views.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第81分钟B费锁定胜局"));
        scrollToEnd((RecyclerView) article.findViewById(R.id.crazy_info_details_recyclerView));
        assertTrue(Screens.texts(article), Screens.texts(article).contains("精彩！"));
        article.findViewById(R.id.crazy_info_details_collect).performClick();
        Screens.settle();
        try {
            // Collecting is checked on the server first, then on the collections screen. The
            // finally removes id 1 so the article is not left collected.
            assertTrue(alice().collections.contains("1"));
            CollectionActivity collections = Screens.open(CollectionActivity.class, new Intent(app(), CollectionActivity.class));
            assertTrue(Screens.texts(collections).contains("曼联主场逆转切尔西"));
        } finally {
            alice().collections.remove("1");
        }
    }

    @Test
    public void articleOfTheDaysQuickInfoIsMarkedReadForToday() {
        // The key suffix is today's date formatted yy-MM-dd. The test writes and reads the keys
        // for the same day the screen uses.
        String today = new SimpleDateFormat("yy-MM-dd").format(new Date());
        // the day's quick-info ids, as the recommend page stores them
        PreferenceUtil.putString(app(), "all_quick_info" + today, "1,2");
        Screens.open(CrazyInfoDetailsActivity.class, CrazyInfoDetailsActivity.createIntent(app(), "2"));
        // Opening article 2, one of the day's ids 1,2, appends it to an empty read list as ,2,
        // with a comma before each id.
        assertEquals(",2", PreferenceUtil.getString(app(), "all_quick_info_read" + today, ""));
    }

    @Test
    public void readerRewardsAPostAtItsPriceAndASecondLookShowsItGiven() {
        Screens.logIn("bob", "bob12345");
        State.Post post = BackendServer.state().posts.get("6");
        State.User bob = BackendServer.state().users.get("bob");
        long bobGold = bob.gold, aliceGold = alice().gold;
        CrazyInfoDetailsActivity article = Screens.open(CrazyInfoDetailsActivity.class, CrazyInfoDetailsActivity.createIntent(app(), "6"));
        // The first tap on the reward icon asks for confirmation in an AlertDialog that shows the
        // post's rewardPrice.
        Taps.click(article.findViewById(R.id.award_iv));
        AlertDialog confirm = Taps.shown(AlertDialog.class);
        assertEquals(String.valueOf(post.rewardPrice), ((TextView) confirm.findViewById(R.id.award_dialog_num)).getText().toString());
        try {
            Taps.click(confirm.findViewById(R.id.award_dialog_btn));
            // The price moves from bob's gold to alice's.
            assertEquals(bobGold - post.rewardPrice, bob.gold);
            assertEquals(aliceGold + post.rewardPrice, alice().gold);
            // A second tap must open no new dialog: the count of shown dialogs stays the same and
            // a popup shows instead.
            int dialogs = ShadowDialog.getShownDialogs().size();
            Taps.click(article.findViewById(R.id.award_iv));
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        } finally {
            // Undoes the reward and both balances so that the post can be rewarded again in later
            // tests.
            post.rewards.remove("bob");
            bob.gold = bobGold;
            alice().gold = aliceGold;
        }
    }

    @Test
    public void commentWrittenOnAnArticleShowsInItsList() {
        Screens.logIn("alice", "alice123");
        State.Post post = BackendServer.state().posts.get("2");
        CrazyInfoDetailsActivity article = Screens.open(CrazyInfoDetailsActivity.class, CrazyInfoDetailsActivity.createIntent(app(), "2"));
        Taps.click(article.findViewById(R.id.crazy_info_details_write));
        // The write screen is started for a result. Its intent is opened as a real activity, and
        // its result is later passed back to the article.
        ShadowActivity.IntentForResult write = shadowOf(article).getNextStartedActivityForResult();
        CrazyWriteCommentActivity box = Screens.open(CrazyWriteCommentActivity.class, write.intent);
        ((EditText) box.findViewById(R.id.writecomment_et_content)).setText("皇马赢面更大");
        Taps.click(box.findViewById(R.id.writecomment_tv_send));
        try {
            // The new comment is the last entry in the server post's comment list.
            assertEquals("皇马赢面更大", post.comments.get(post.comments.size() - 1).content);
            assertTrue(box.isFinishing());
            // Passes the finished box's result code and data to the article, after which its list
            // must contain the new comment.
            shadowOf(article).receiveResult(write.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
            Screens.settle();
            scrollToEnd((RecyclerView) article.findViewById(R.id.crazy_info_details_recyclerView));
            assertTrue(Screens.texts(article), Screens.texts(article).contains("皇马赢面更大"));
        } finally {
            // Removes the comment just added, which is the last entry.
            post.comments.remove(post.comments.size() - 1);
        }
    }

    @Test
    public void commentListShowsTheCommentsAndLikesThePost() {
        Screens.logIn("alice", "alice123");
        int likes = BackendServer.state().posts.get("1").likes;
        CommentsCollectionActivity comments = Screens.open(CommentsCollectionActivity.class,
                CommentsCollectionActivity.newIntent(app(), "1", new String[0], "1", "0", "", "曼联主场逆转切尔西", ""));
        scrollToEnd((RecyclerView) comments.findViewById(R.id.include_recyclerview));
        assertTrue(Screens.texts(comments), Screens.texts(comments).contains("精彩！"));
        comments.findViewById(R.id.crazy_info_details_like).performClick();
        Screens.settle();
        assertEquals(likes + 1, BackendServer.state().posts.get("1").likes);
    }

    @Test
    public void pictureArticleShowsItsFirstPictureAndTakesALike() {
        // Fetches one post's data with CrazyApi, blocking for the reply, and builds the picture
        // screen's intent from its contents, id and like flag.
        SportsHomeInfo.DataEntity post = CrazyApi.getSportsHomeInfo("1", "", "1", 1, 1, "5").blockingFirst().getData().get(0);
        PictureListActivity pictures = Screens.open(PictureListActivity.class,
                PictureListActivity.newIntent(app(), post.getContents(), post.getPost_id(), post.getClick_like()));
        assertTrue(Screens.texts(pictures).contains(post.getContents().getPicList().get(0).getpTitle()));
        // The like count of post 5 is read before the tap, and one like must be added.
        int likes = BackendServer.state().posts.get("5").likes;
        pictures.findViewById(R.id.img_click_like).performClick();
        Screens.settle();
        assertEquals(likes + 1, BackendServer.state().posts.get("5").likes);
    }

    @Test
    public void fansOfTheUserAreListed() {
        Screens.logIn("wang", "wang1234");
        FansActivity fans = Screens.open(FansActivity.class, new Intent(app(), FansActivity.class));
        assertTrue(Screens.texts(fans), Screens.texts(fans).contains("爱丽丝"));
    }

    /** alice opens the post form and picks the 足球 channel in its chooser. */
    private static PostCardActivity postInTheFootballChannel() {
        Screens.logIn("alice", "alice123");
        PostCardActivity post = Screens.open(PostCardActivity.class, IntentHelper.getPostCardIntent(app(), "2"));
        post.findViewById(R.id.tv_select_chatbar).performClick();
        // The chooser is started for a result. Opening it, tapping 足球 and handing its result back
        // to the form sets the channel the post goes to.
        Intent choose = shadowOf(post).getNextStartedActivityForResult().intent;
        SelectChatBarActivity chooser = Screens.open(SelectChatBarActivity.class, choose);
        Screens.tap(chooser.getWindow().getDecorView(), "足球");
        shadowOf(post).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return post;
    }

    @Test
    public void postIsPublishedInTheChosenChannel() {
        PostCardActivity post = postInTheFootballChannel();
        ((EditText) post.findViewById(R.id.et_card_title)).setText("切尔西下半场为何崩盘？");
        ((EditText) post.findViewById(R.id.et_card_content)).setText("切尔西下半场体能明显不足，中场被全面压制，边路防守屡屡被打穿，换人也没有起到作用，最后十分钟连丢两球。");
        post.findViewById(R.id.tv_post_card).performClick();
        Screens.settle();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        // The last value in posts is taken as the new post, which relies on the map keeping
        // insertion order.
        State.Post added = null;
        for (State.Post p : BackendServer.state().posts.values()) {
            added = p;
        }
        // Removed before the asserts, so a failing assert still leaves no stray post behind.
        BackendServer.state().posts.remove(added.id);
        assertEquals("切尔西下半场为何崩盘？", added.title);
        // Choosing 足球 in the chooser gives channel 2.
        assertEquals("2", added.channel);
    }

    @Test
    public void aPostWhosePictureCannotBeSentSaysSoAndClosesItsProgress() throws Exception {
        PostCardActivity post = postInTheFootballChannel();
        Screens.click(post.findViewById(R.id.img_open_albumn));
        File picture = File.createTempFile("goal", ".jpg");
        picture.deleteOnExit();
        // The album's result is supplied directly: under select_result it carries the path of an
        // empty temp file as the one picked picture.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        ((EditText) post.findViewById(R.id.et_card_title)).setText("切尔西下半场为何崩盘？");
        ((EditText) post.findViewById(R.id.et_card_content)).setText("切尔西下半场体能明显不足，中场被全面压制，边路防守屡屡被打穿，换人也没有起到作用，最后十分钟连丢两球。");
        // the network is down: the picture's upload fails
        Screens.caiboOffline(null, () -> {
            post.findViewById(R.id.tv_post_card).performClick();
            Screens.settle();
        });
        // After the failed upload, the latest dialog (the progress) must be closed, the network
        // toast shown, and the form left open with its text.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    @Test
    public void aUsersPostsShowWithAFollowButtonThatTogglesTheFollow() {
        Screens.logIn("alice", "alice123");
        MyPostActivity posts = Screens.open(MyPostActivity.class, MyPostActivity.createIntent(app(), "wang"));
        assertTrue(Screens.texts(posts).contains("西甲国家德比前瞻"));
        // alice already follows wang, so the button first reads 已关注 and tapping it unfollows.
        // Tapping +关注 follows again, which ends in the starting state.
        Screens.tap(posts.getWindow().getDecorView(), "已关注");
        assertTrue(!alice().follows.contains("wang"));
        Screens.tap(posts.getWindow().getDecorView(), "+关注");
        assertTrue(alice().follows.contains("wang"));
        assertTrue(Screens.texts(posts).contains("已关注"));
    }

    @Test
    public void feedbackIsSentAndTheFormGivesWayToTheThanks() {
        Screens.logIn("alice", "alice123");
        AdviceResponseActivity advice = Screens.open(AdviceResponseActivity.class, new Intent(app(), AdviceResponseActivity.class));
        shadowOf(advice).clickMenuItem(R.id.menu_item_advice);
        // An empty form is refused locally with a toast before anything is sent.
        assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_adviceres)).setText("希望增加更多联赛");
        shadowOf(advice).clickMenuItem(R.id.menu_item_advice);
        Screens.settle();
        // Each advice entry is a string array, and index 1 of the newest entry holds the text
        // sent.
        assertEquals("希望增加更多联赛", BackendServer.state().advices.get(BackendServer.state().advices.size() - 1)[1]);
    }
}
