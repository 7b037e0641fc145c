/*
 * Robolectric tests of HomeTabActivity run against BackendServer, which is started once for the
 * class and whose State the tests read and change directly. Before each test a preference is set
 * so that the activity starts with no red-packet step pending. settle() drains the main looper
 * while replies from other threads arrive. logIn() is also used by IdentityCheckTest: it logs in
 * through CrazyApi and stores the account, token and session the way the app keeps them, so any
 * screen started afterwards sees a logged-in user.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginData;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home shell that the launcher opens: its five tabs, and the account-lock check at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class HomeTabActivityTest {

    /**
     * The server runs for the whole class and every test shares its State, so a test that changes
     * a user must set it back.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void noPendingRedPacket() {
        // what the splash screen stores when the server has no red packet waiting
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "checkhongbao", true);
    }

    /**
     * Gives background work about one second in all: 40 rounds of a 25 ms sleep, each followed by
     * running every task queued on the main looper. This lets replies posted from other threads be
     * handled. It waits the full time even when nothing is pending.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores the account the way LoginActivity does after a successful login. */
    static void logIn(String name, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // blockingFirst waits on the calling thread for the login reply and rethrows a failed call
        // here, before anything is stored.
        LoginData login = CrazyApi.login(name, password).blockingFirst();
        Account account = new Account();
        account.userId = login.userInfo.id;
        account.userName = login.userInfo.user_name;
        account.nickName = login.userInfo.nick_name;
        account.authentication = login.userInfo.authentication;
        account.isBindMobile = login.userInfo.isbindmobile;
        CaiboApp.getInstance().getAppComponent().preferenceManager().saveAccount(account);
        PreferenceUtil.putString(app, "current_account", account.userId);
        PreferenceUtil.putString(app, "logintype", "0");
        CaiboApp.getInstance().savePassword(login.accesstoken);
        CaiboApp.getInstance().setSessionId(login.sessionId);
    }

    @Test
    public void startShowsFiveTabs() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        settle();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.hometab_tablayout);
        assertEquals(5, tabs.getTabCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void lockedAccountIsLoggedOutAtStart() throws Exception {
        logIn("bob", "bob12345");
        // The lock is set on the server after the login succeeds, so the stored session is valid
        // and only the home screen's start-up check can find the lock.
        BackendServer.state().users.get("bob").locked = true;
        try {
            HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
            settle();
            assertFalse(CaiboApp.getInstance().hasCurrentAccount());
            assertEquals("您的账号已被锁定，请联系客服", ShadowToast.getTextOfLatestToast());
            // Started intents are queued, and each getNextStartedActivity call takes the next one.
            // The loop skips any screens that opened first and stops at LoginActivity, or at null
            // once the queue is empty.
            Intent next = shadowOf(home).getNextStartedActivity();
            while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(home).getNextStartedActivity();
            }
            assertTrue(next != null);
        } finally {
            // Cleared in finally so that later tests in the same JVM that log in as bob are not
            // refused.
            BackendServer.state().users.get("bob").locked = false;
        }
    }
}
