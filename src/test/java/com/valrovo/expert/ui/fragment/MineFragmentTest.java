/*
 * Opens ExpertHomeActivity against the shared BackendServer and selects the tab at index 3 to
 * reach the mine page, then checks the guest placeholder name. A tap on the personal area must
 * start LoginActivity for a result with request code 51. Returning RESULT_OK with the intent from
 * ExpertSession.logIn must then refresh the page to the expert's name and balance. ExpertSession
 * is reset around the test, and settle follows each step that loads from the server.
 */
package com.valrovo.expert.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.valrovo.expert.ExpertSession;
import com.valrovo.expert.R;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The 神单 我的 page of a guest: a tap asks for a login, and the login's result turns the page into the expert's. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; its user state is read at the end to build the expected
        // balance text.
        BackendServer.start();
    }

    @Before
    @After
    public void forgetSingletons() throws Exception {
        // Reset before and after, so the page starts as a guest and no login outlives the test.
        ExpertSession.reset();
    }

    @Test
    public void guestTapLogsInAndShowsTheExpert() throws Exception {
        ExpertHomeActivity home = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) home.findViewById(R.id.experthome_tablayout)).getTabAt(3).select();
        // The page loads after the tab is selected; settling first makes the guest text readable.
        ExpertSession.settle();
        TextView name = (TextView) home.findViewById(R.id.user_name);
        assertEquals("点击登录", name.getText().toString());

        home.findViewById(R.id.fr_mine_personal).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The page must ask with request code 51; receiveResult below answers that same request.
        assertEquals(51, login.requestCode);

        // receiveResult is matched by the started intent, so the result reaches the request above;
        // logIn's return value serves as the result data.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, ExpertSession.logIn("wang", "wang1234"));
        ExpertSession.settle();
        assertEquals("王指数", name.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_fr_mine_balance).getVisibility());
        // Expected text is built with State.money from the server's own balance, so the check
        // holds whatever balance wang has stored.
        String balance = State.money(BackendServer.state().users.get("wang").balance);
        assertEquals("当前余额：" + balance + " 元", ((TextView) home.findViewById(R.id.fr_mine_balance_tv)).getText().toString());
    }
}
