/*
 * Checks ExpertNeedidentifyActivity, the password gate in front of expert pages. The gate is
 * reached from two places: the 我的 tab of ExpertHomeActivity, which sends FROMTYPE 66, and
 * IndexActivity's withdraw row, which sends FROMTYPE 1. The same gate intent is then started again
 * with a wrong and with a right password. ExpertSession is reset before and after each test, so a
 * login from one test cannot carry into the next.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.activity.IndexActivity;
import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.ExpertSession;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The expert rows behind the login password: 个人信息 on the 神单 我的 page, 提现 in the 专家 centre. */
@RunWith(RobolectricTestRunner.class)
public class ExpertNeedidentifyActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    @Test
    public void identityInformationNeedsTheRightPassword() throws Exception {
        // The expert session is logged in before the home screen is built, so the 我的 page can open
        // the gate directly.
        ExpertSession.logIn("alice", "alice123");
        ExpertHomeActivity home = Robolectric.buildActivity(ExpertHomeActivity.class,
                ExpertHomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) home.findViewById(R.id.experthome_tablayout)).getTabAt(3).select();
        // Lets the selected tab's replies arrive before its rows are clicked.
        ExpertSession.settle();
        home.findViewById(R.id.fr_mine_personal).performClick();
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals(66, gate.getByteExtra("FROMTYPE", (byte) 0));

        // With a wrong password the dialog shows the refusal; confirming it finishes the gate and
        // no screen is started.
        ExpertNeedidentifyActivity refused = Screens.start(ExpertNeedidentifyActivity.class, gate);
        Screens.enterPassword("wrong1");
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "您输入的密码不正确"));
        Screens.find(Screens.dialog(), TextView.class, "确定").performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // The same gate intent is reused; with the right password the gate starts
        // ConfirmIdentityActivity and finishes.
        ExpertNeedidentifyActivity passed = Screens.start(ExpertNeedidentifyActivity.class, gate);
        Screens.enterPassword("alice123");
        assertEquals(ConfirmIdentityActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());
    }

    @Test
    public void withdrawalOpensPastThePassword() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class,
                IndexActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        IndexActivity index = controller.get();
        ((RadioButton) ((RadioGroup) index.findViewById(R.id.rgro_act_index_tab)).getChildAt(4)).setChecked(true);
        // Runs the tab's fragment transaction now, so its views exist for findViewById.
        index.getSupportFragmentManager().executePendingTransactions();
        index.findViewById(R.id.iv_fr_mine_withdraw_next).performClick();
        // Without an expert login the first click starts a login screen for a result.
        Intent login = shadowOf(index).getNextStartedActivityForResult().intent;
        // The login result is fed back with the data ExpertSession.logIn returns, as if the login
        // screen had answered.
        shadowOf(index).receiveResult(login, Activity.RESULT_OK, ExpertSession.logIn("alice", "alice123"));
        // back from the login screen, the page reads the expert user again
        controller.pause().resume();
        // Drops the starts recorded so far, so the next read returns the gate and not the earlier
        // login.
        shadowOf(index).clearNextStartedActivities();
        index.findViewById(R.id.iv_fr_mine_withdraw_next).performClick();
        Intent gate = shadowOf(index).getNextStartedActivity();
        assertEquals(1, gate.getByteExtra("FROMTYPE", (byte) 0));

        ExpertNeedidentifyActivity passed = Screens.start(ExpertNeedidentifyActivity.class, gate);
        Screens.enterPassword("alice123");
        // the gate offers a gesture password first
        Screens.find(Screens.dialog(), TextView.class, "以后再说").performClick();
        // Past the password and the gesture offer, the gate opens DrawMoneyActivity and finishes.
        assertEquals(DrawMoneyActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());
    }
}
