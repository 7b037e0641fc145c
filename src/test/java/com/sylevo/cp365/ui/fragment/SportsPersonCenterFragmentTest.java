/*
 * Robolectric tests open the home screen on its 我的 tab (index 4). They check that a logged-out
 * user's row taps lead to login and a logged-in user's to their screens, and that 账户明细 and 领奖资料
 * first ask for the password. afterPassword drives that password dialog for any row and returns
 * the next started intent, or null when nothing was started. The 领奖资料 test relies on that null for
 * a wrong password, and on different accounts leading to different identity screens.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.CashFlowActivity;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab: the account's rows behind the login, and the password check before account details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class SportsPersonCenterFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Taps a row of 我的, answers the password dialog, and returns the screen the check leads to. */
    private static Intent afterPassword(String row, String password) {
        // A new home screen on each call, so the row sees the session logged in at the time of the
        // call.
        HomeTabActivity home = Screens.home(4);
        Screens.tap(Screens.fragment(home, SportsPersonCenterFragment.class).getView(), row);
        // Assumes the row's tap opened an AlertDialog as the latest dialog; the cast fails
        // otherwise.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.inputdialog_et_passwd)).setText(password);
        Screens.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.settle();
        // Null when the password check started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsAskALoginUntilTheAccountIsShown() {
        HomeTabActivity home = Screens.home(4);
        Screens.tap(Screens.fragment(home, SportsPersonCenterFragment.class).getView(), "我的竞猜");
        assertEquals(LoginActivity.class.getName(), Screens.started(home).get(0));

        // The home screen is opened again after login, so the fragment shows the new session.
        Screens.logIn("alice", "alice123");
        home = Screens.home(4);
        SportsPersonCenterFragment mine = Screens.fragment(home, SportsPersonCenterFragment.class);
        String shown = Screens.texts(mine);
        // The expected gold is read from the server state, so the check follows whatever alice
        // holds.
        assertTrue(shown, shown.contains("爱丽丝") && shown.contains(BackendServer.state().users.get("alice").gold + "金币"));
        Screens.tap(mine.getView(), "我的竞猜");
        assertEquals(GameRecordActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void accountDetailsOpenAfterThePasswordWithTheGoldRecords() {
        Screens.logIn("alice", "alice123");
        Intent details = afterPassword("账户明细", "alice123");
        assertEquals(CashFlowActivity.class.getName(), details.getComponent().getClassName());
        String records = Screens.texts(Screens.open(CashFlowActivity.class, details));
        assertTrue(records, records.contains("一元夺宝"));
    }

    @Test
    public void prizeDataChecksTheIdentityOnFile() {
        Screens.logIn("alice", "alice123");
        // A wrong password starts nothing and leaves the password dialog showing.
        assertEquals(null, afterPassword("领奖资料", "wrong99"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ConfirmIdentityActivity.class.getName(), afterPassword("领奖资料", "alice123").getComponent().getClassName());

        // With bob logged in, the same correct-password path leads to MyIdentityInfoActivity
        // instead of ConfirmIdentityActivity.
        Screens.logIn("bob", "bob12345");
        assertEquals(MyIdentityInfoActivity.class.getName(), afterPassword("领奖资料", "bob12345").getComponent().getClassName());
    }
}
