/*
 * Opens CustomWebActivity on a backend page and passes URLs straight to its WebViewClient to see
 * which ones the screen takes over. A top-up link starts recharge, the bonus-credit page starts
 * login, another page of the same address loads normally, and the close scheme finishes the
 * screen. A second test checks that bet pages load over https with a sessionID parameter, whether
 * or not the address has a scheme. The last test checks that the floating menu's service button
 * goes to login when logged out, and to a page titled "在线客服" when logged in.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** In-app web pages: the page and title a caller asks for, and the links the screen takes over; the floating service menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aWebPageLoadsItsAddressAndTakesOverAppLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // BackendServer.start() returns the base URL, so this is a page the backend serves.
        String page = BackendServer.start() + "content/1";
        CustomWebActivity screen = Screens.start(CustomWebActivity.class, CustomWebActivity.createWebIntent(app, page, "活动"));
        WebView web = screen.findViewById(R.id.custom_webview);
        // The intent's address is loaded unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // true means the screen handled the link itself and started recharge.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://cp.topup.example/czlb?amount=10"));
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // bonus credit is for the o2o package only: others log in
        client.shouldOverrideUrlLoading(web, "http://www.sportsapp.example/huodong/hdxq/songcj.html");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // false leaves an ordinary page to the web view.
        assertEquals(false, client.shouldOverrideUrlLoading(web, page + "?p=2"));
        // The close scheme finishes the hosting screen.
        client.shouldOverrideUrlLoading(web, "yuecai365:close");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBetPageCarriesTheSessionOverHttps() throws Exception {
        Screens.login("alice", "alice123");
        Context app = RuntimeEnvironment.getApplication();
        // An address given without a scheme gets https and the session appended.
        CustomWebActivity bet = Screens.start(CustomWebActivity.class, CustomWebActivity.createBetWebIntent(app, "33", "bet.sportsapp.example/ssq.html", "", ""));
        String url = shadowOf((WebView) bet.findViewById(R.id.custom_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://bet.sportsapp.example/ssq.html?sessionID="));
        // An address that already has https ends up with the same prefix.
        bet = Screens.start(CustomWebActivity.class, CustomWebActivity.createBetWebIntent(app, "33", "https://bet.sportsapp.example/ssq.html", "", ""));
        url = shadowOf((WebView) bet.findViewById(R.id.custom_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://bet.sportsapp.example/ssq.html?sessionID="));
    }

    @Test
    public void theServiceMenuOpensOnlineServiceOnlyWhenLoggedIn() throws Exception {
        FloatMenuActivity menu = Screens.start(FloatMenuActivity.class, null);
        menu.findViewById(R.id.floatmenu_imgbtn_server).performClick();
        // The click acts after a delay; idling the main looper for one second lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        Screens.login("alice", "alice123");
        menu = Screens.start(FloatMenuActivity.class, null);
        menu.findViewById(R.id.floatmenu_imgbtn_server).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("在线客服", shadowOf(menu).getNextStartedActivity().getStringExtra("TITLE"));
        // The menu finishes itself after starting the service page.
        assertTrue(menu.isFinishing());
    }
}
