/*
 * Drives the Weibo and WeChat sign-ins end to end against the backend started once for the class.
 * Helpers play each outside party: weibo() fetches the sign-in page over HTTP and reports it
 * finished to the WebView's client, and wechat() hands WXEntryActivity a SendAuth response as the
 * WeChat app would. Each sign-in test binds a nickname, checks the current account and the
 * server's user record, logs out and signs in again to see it go straight in.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.service.WechatHeaderIntentService;
import com.sylevo.o2o.customer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Signing in through 微博 (its sign-in page in a WebView) and WeChat (its app's code, traded for a token): a first
 * sign-in binds a name and logs in, a second one with the same account logs straight in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class ThirdPartyLoginTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Waits until the activity has started something, then takes that intent off the shadow's
     * queue, so each call consumes one start.
     */
    private static Intent next(Activity from) throws Exception {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** 微博 on the login screen: its page is loaded as the WebView would (Robolectric's loads nothing), to its end. */
    private static BindSinaActivity weibo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_login_sina).performClick();
        BindSinaActivity sina = Robolectric.buildActivity(BindSinaActivity.class, next(login)).setup().get();
        WebView web = sina.findViewById(R.id.bind_sina_webview);
        // The last URL the WebView was asked to load is opened with HttpURLConnection. Reading the
        // stream follows any redirects, so getURL then names the page the sign-in ends on, which
        // is what onPageFinished receives.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.getInputStream().close();
        shadowOf(web).getWebViewClient().onPageFinished(web, page.getURL().toString());
        return sina;
    }

    /** WeChat on the login screen: the WeChat app (not here) comes back to WXEntryActivity with a code (null: declined). */
    private static ActivityController<LoginActivity> wechat(String code) throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.img_login_wechat).performClick();
        Intent toWechat;
        // Drains the started activities until it reaches the one addressed to the com.tencent.mm
        // package, which is the request to the WeChat app.
        do {
            toWechat = shadowOf(login).getNextStartedActivity();
        } while (!"com.tencent.mm".equals(toWechat.getComponent().getPackageName()));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state must equal LoginActivity.WECHAT_LOGIN_STATE for the app to treat the response
        // as its own; answerAnotherWechatRequest uses a different state to show the opposite case.
        resp.state = LoginActivity.WECHAT_LOGIN_STATE;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        return screen;
    }

    /**
     * Returns the first started service whose component names the given class, or null if none has
     * been started yet; waitFor polls it.
     */
    private static Intent started(Class<?> service) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Types the nickname and confirms it, then settles so that the bind request and any login it
     * triggers are finished.
     */
    private static void bindName(BindSinaFinishInformation screen, String nick) throws Exception {
        ((EditText) screen.findViewById(R.id.bind_sina_nickname)).setText(nick);
        screen.findViewById(R.id.bind_sina_nickname_ok).performClick();
        Screens.settle();
    }

    @Test
    public void weiboBindsANameOnceThenLogsStraightIn() throws Exception {
        BindSinaFinishInformation name = Robolectric.buildActivity(BindSinaFinishInformation.class, next(weibo())).setup().get();
        bindName(name, "爱丽丝");
        // The first nickname is already used by another account, so a toast says so and nobody is
        // logged in.
        assertEquals("昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        bindName(name, "微博新人");
        assertEquals("微博新人", CaiboApp.getInstance().getCurrentAccount().nickName);
        assertEquals(HomeTabActivity.class.getName(), next(name).getComponent().getClassName());
        State.User user = BackendServer.state().users.get(CaiboApp.getInstance().getCurrentAccount().userName);
        // The user record maps binding key "1" to the Weibo account's name, which is how the next
        // Weibo sign-in finds this user.
        assertEquals("微博小新", user.bindings.get("1"));

        CaiboApp.getInstance().logout();
        BindSinaActivity again = weibo();
        assertEquals(HomeTabActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals(user.name, CaiboApp.getInstance().getCurrentAccount().userName);
    }

    @Test
    public void wechatBindsANameOnceThenLogsStraightInWithItsHeadPicture() throws Exception {
        // A null code plays WeChat being declined: the login screen stays open and no account is
        // set. The controller is destroyed before the next login screen is built.
        ActivityController<LoginActivity> declined = wechat(null);
        Screens.settle();
        assertFalse(declined.get().isFinishing());
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        declined.pause().stop().destroy();

        // wechatCode() takes a fresh code from the backend that can be traded for a token; the
        // login screen then hands over to the name screen and finishes.
        ActivityController<LoginActivity> first = wechat(BackendServer.state().wechatCode());
        LoginActivity login = first.get();
        BindSinaFinishInformation name = Robolectric.buildActivity(BindSinaFinishInformation.class, next(login)).setup().get();
        assertTrue(login.isFinishing());
        bindName(name, "微信新人");
        assertEquals("微信新人", CaiboApp.getInstance().getCurrentAccount().nickName);
        State.User user = BackendServer.state().users.get(CaiboApp.getInstance().getCurrentAccount().userName);

        // the account has no head picture yet: the saved login fetches WeChat's (user info) and uploads it
        Robolectric.buildIntentService(LoginSaveIntentService.class).create().handleIntent();
        Screens.waitFor(() -> started(WechatHeaderIntentService.class) != null);
        Robolectric.buildIntentService(WechatHeaderIntentService.class, started(WechatHeaderIntentService.class)).create().handleIntent();
        Screens.waitFor(() -> !user.avatar.isEmpty());
        // The part of the avatar URL after "/files/" must be a key of the backend's file store,
        // which shows the picture was uploaded there.
        assertTrue(BackendServer.state().files.containsKey(user.avatar.replaceAll(".*/files/", "")));

        CaiboApp.getInstance().logout();
        first.pause().stop().destroy();
        LoginActivity again = wechat(BackendServer.state().wechatCode()).get();
        // A known WeChat account logs in without the name screen, and the login screen finishing
        // marks that.
        Screens.waitFor(again::isFinishing);
        assertEquals(user.name, CaiboApp.getInstance().getCurrentAccount().userName);
    }

    @Test
    public void aWechatCodeAnsweringAnotherRequestIsNotTraded() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = answerAnotherWechatRequest();
        Screens.settle();
        // The code stays in the backend's set of unused codes, so it was never traded, and the
        // login screen stays open.
        assertTrue(BackendServer.state().wechatCodes.contains(code));
        assertFalse(login.isFinishing());
    }

    /** WeChat hands the app a fresh code that answers a request the app did not send; gives the code. */
    static String answerAnotherWechatRequest() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = BackendServer.state().wechatCode();
        // RegisterAcitivityTest reuses this helper while its own screen is open.
        resp.state = "another request";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        return resp.code;
    }
}
