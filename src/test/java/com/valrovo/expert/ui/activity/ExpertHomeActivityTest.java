/*
 * Opens ExpertHomeActivity through Robolectric against BackendServer and settles the main looper
 * while background replies arrive. Expert singletons and leftover subscribers are reset before and
 * after every test. The logged-in case signs in through the app's login screen, then passes the
 * current account's fields into createIntent. Shown text is checked through ExpertSession.texts,
 * which joins visible TextViews with '|'. The other cases use the intent without an account: the
 * news tab's WebView history must take back presses before the activity finishes, and after
 * controller.recreate() the tab and filter controls must act on the new instance's views.
 */
package com.valrovo.expert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.valrovo.expert.ExpertSession;
import com.valrovo.expert.R;
import com.valrovo.expert.provider.ExpertAccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 神单 home as the app opens it: for a logged-in user the profile is stored, plans and balance come from the server; the news tab keeps its page history; after a rotation the tabs act on the pages shown. */
@RunWith(RobolectricTestRunner.class)
public class ExpertHomeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Only the server's start is needed here; its returned address is not checked.
        BackendServer.start();
    }

    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    @Test
    public void loggedInUserSeesCampsPlansAndBalance() throws Exception {
        // logIn throws when the login screen does not finish, so the rest runs only for an
        // accepted password.
        ExpertSession.logIn("alice", "alice123");
        // alice's balance may change meanwhile (a bet of another test paid out): the shown one is either
        String before = State.money(BackendServer.state().users.get("alice").balance);
        // These account fields come from the session logIn just opened and are handed to the home
        // screen through its intent.
        Account user = CaiboApp.getInstance().getCurrentAccount();
        ExpertHomeActivity home = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication(), user.userName, user.nickName, user.mid_image))
                .setup().get();
        ExpertSession.settle();

        // Opening the home screen for a logged-in user must leave alice's name in the stored
        // expert account.
        assertEquals("alice", ExpertAccountStore.getInstance(home).getAccount().expertsName);
        // Because texts are joined with '|' in view order, each contains check fixes neighbouring
        // texts as well as their order.
        String shown = ExpertSession.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王指数|阿森纳 VS 利物浦|"));
        // the camps' line and their four cards
        assertTrue(shown, shown.startsWith("神单战队每周一更新战绩|精选战队|每日精选|红单战队|连红专家|月度计划|包月跟单|新秀计划|新人专家|"));
        ((TabLayout) home.findViewById(R.id.experthome_tablayout)).getTabAt(3).select();
        ExpertSession.settle();
        // The balance is read again after tab 3 is shown; the shown value may match the one taken
        // before or this one.
        String after = State.money(BackendServer.state().users.get("alice").balance);
        String balance = ((TextView) home.findViewById(R.id.fr_mine_balance_tv)).getText().toString();
        // The expected text is "当前余额：" and the amount, then a space and "元".
        assertTrue(balance, balance.equals("当前余额：" + before + " 元") || balance.equals("当前余额：" + after + " 元"));
    }

    @Test
    public void backOnTheNewsTabWalksThePageHistoryFirst() {
        // This intent carries no account, so nothing from the login flow is involved.
        ExpertHomeActivity home = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) home.findViewById(R.id.experthome_tablayout)).getTabAt(2).select();
        WebView page = (WebView) home.findViewById(R.id.info_webview);
        // Selecting tab 2 loads the fixed news page into info_webview.
        assertEquals("http://news.zgzcw.com/h5/c/zqfx16.html", shadowOf(page).getLastLoadedUrl());

        // the user follows a link on the page
        shadowOf(page).pushEntryToHistory("http://news.zgzcw.com/h5/c/zqfx16.html");
        // With two history entries the page can go back once. The first back press goes back
        // without finishing; the second, with no history left, finishes the activity.
        shadowOf(page).pushEntryToHistory("http://news.zgzcw.com/h5/c/article.html");
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterARotationBackOnTheNewsTabStillWalksThePageHistory() {
        ActivityController<ExpertHomeActivity> controller = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // recreate() destroys the activity and builds a new one as a configuration change would,
        // so the views must be looked up again on the instance it returns.
        ExpertHomeActivity home = controller.recreate().get();
        ((TabLayout) home.findViewById(R.id.experthome_tablayout)).getTabAt(2).select();
        WebView page = (WebView) home.findViewById(R.id.info_webview);
        shadowOf(page).pushEntryToHistory("http://news.zgzcw.com/h5/c/zqfx16.html");
        shadowOf(page).pushEntryToHistory("http://news.zgzcw.com/h5/c/article.html");
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Back must still reach the WebView of the new instance, recorded as one goBack call.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void afterARotationTheRecommendFilterReloadsThePlans() throws Exception {
        ActivityController<ExpertHomeActivity> controller = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        ExpertSession.settle();
        // Settling before and after recreate lets the first instance's requests answer before the
        // new one loads its own.
        ExpertHomeActivity home = controller.recreate().get();
        ExpertSession.settle();
        // The filter opens a PopupWindow; its "latest five" item is clicked through Robolectric's
        // latest popup, and the plan list must show the expert's match again.
        home.findViewById(R.id.tv_filter).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.filter_ll_latestfive).performClick();
        ExpertSession.settle();
        String shown = ExpertSession.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王指数|阿森纳 VS 利物浦|"));
    }
}
