/*
 * Robolectric tests of several screens under a fixed 360x640dp xhdpi configuration. Screens are
 * opened and read through the Screens helper and clicked through Taps, after Taps.clicksTakeEffect
 * has run before each test. Screen text is compared with BackendServer's State: post titles, the
 * step count, the balance, a user's topics, and the activity started by a tap. The step reward
 * changes a user's gold, so that test restores it in finally.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.zentarex.control.AlarmDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The other screens of the area: the alternate home shell, the step game, the
 * FAQ, about and media-account pages, the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MoreScreensTest {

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

    @Test
    public void alternateHomeShowsItsFiveTabs() {
        CrazyHomeTabActivity home = Screens.open(CrazyHomeTabActivity.class, new Intent(app(), CrazyHomeTabActivity.class));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.hometab_tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", String.valueOf(tabs.getTabAt(0).getText()));
        // The home content comes from the server, so a post title is on screen once Screens.open
        // returns.
        assertTrue(Screens.texts(home).contains("曼联主场逆转切尔西"));
    }

    @Test
    public void stepRewardGoesIntoTheBagOncePerDay() {
        Screens.logIn("alice", "alice123");
        State.User alice = BackendServer.state().users.get("alice");
        // Both gold and lastGain are saved, and the finally block restores them, so the once-a-day
        // rule does not refuse the reward in a later run in the same JVM.
        long gold = alice.gold, lastGain = alice.lastGain;
        try {
            SportsWinActivity steps = Screens.open(SportsWinActivity.class, IntentHelper.getSportsWinIntent(app()));
            assertTrue(Screens.texts(steps), Screens.texts(steps).contains("6200步"));
            Screens.tap(steps.getWindow().getDecorView(), "存入福袋");
            // 6200 steps at 100 a gold, doubled by her step card: the 124 the page shows
            assertEquals(gold + 124, alice.gold);
            // After the deposit the button reads 明日再来, the state for a reward already taken today.
            assertTrue(Screens.texts(steps), Screens.texts(steps).contains("明日再来"));
        } finally {
            alice.gold = gold;
            alice.lastGain = lastGain;
        }
    }

    @Test
    public void faqListsTheServersTopicsAndOpensTheirPages() {
        FaqGuideActivity faq = Screens.open(FaqGuideActivity.class, new Intent(app(), FaqGuideActivity.class));
        String shown = Screens.texts(faq);
        assertTrue(shown, shown.contains("足球竞猜") && shown.contains("快乐夺宝") && shown.contains("金币赛马") && shown.contains("步步为赢"));
        Screens.tap(faq.getWindow().getDecorView(), "快乐夺宝");
        Taps.started(faq, CustomWebActivity.class);
    }

    @Test
    public void mediaApplicationLeadsToItsConfirmation() {
        ApplyMediaActivity apply = Screens.open(ApplyMediaActivity.class, new Intent(app(), ApplyMediaActivity.class));
        Screens.tap(apply.getWindow().getDecorView(), "提交申请");
        // Taps.started returns the intent that would open ApplySuccessActivity, and Screens.open
        // starts it so its text can be read.
        ApplySuccessActivity done = Screens.open(ApplySuccessActivity.class, Taps.started(apply, ApplySuccessActivity.class));
        assertTrue(Screens.texts(done).contains("申请已提交，请等待审核"));
    }

    @Test
    public void aboutShowsTheVersionAndTheClientId() {
        SportsAboutMeActivity about = Screens.open(SportsAboutMeActivity.class, new Intent(app(), SportsAboutMeActivity.class));
        String shown = Screens.texts(about);
        // The version and client id are read from CaiboApp at run time, so no fixed value is
        // pinned.
        assertTrue(shown, shown.contains(CaiboApp.getInstance().getAppVersion()) && shown.contains(CaiboApp.getInstance().getClientId()));
    }

    @Test
    public void personalCentreShowsTheBalanceOpensTheTopicsAndLogsOut() {
        Screens.logIn("alice", "alice123");
        SportsPersonCenterActivity centre = Screens.open(SportsPersonCenterActivity.class, new Intent(app(), SportsPersonCenterActivity.class));
        String shown = Screens.texts(centre);
        // The expected text formats alice's server balance with State.money, so it follows that
        // method's format.
        assertTrue(shown, shown.contains("当前余额: " + com.v1.guess.server.State.money(BackendServer.state().users.get("alice").balance)));
        Taps.click(centre.findViewById(R.id.rl_my_cards));
        // her topics: the posts she commented on
        MyTopicActivity topics = Screens.open(MyTopicActivity.class, Taps.started(centre, MyTopicActivity.class));
        assertTrue(Screens.texts(topics), Screens.texts(topics).contains("曼联主场逆转切尔西"));
        Taps.click(centre.findViewById(R.id.tv_pc_logout));
        // Logging out first asks in an AlarmDialog. Only after its OK button is the account gone
        // and HomeTabActivity started.
        Taps.click(Taps.shown(AlarmDialog.class).findViewById(R.id.control_alarmdialog_ok));
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        Taps.started(centre, HomeTabActivity.class);
    }
}
