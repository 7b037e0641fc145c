/*
 * Robolectric tests of LoginActivity's account-and-password login against BackendServer. fill()
 * builds the activity and types into its two fields. The tests press the login button, and
 * waitForReply polls the main looper until the activity finishes, a toast shows, or about five
 * seconds pass. The cases cover the agreement box that must be ticked first, a password the server
 * refuses, and a touch near the right end of the account field after focus has left it.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with account and password on the login screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Stops at the first visible outcome: finishing means success and any toast means a message.
     * 200 rounds of 25 ms cap the wait at about 5 seconds. A toast left from earlier in the same
     * test would end the loop at once.
     */
    private static void waitForReply(LoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static LoginActivity fill(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.UserName)).setText(account);
        ((EditText) activity.findViewById(R.id.edit_loginpwd)).setText(password);
        return activity;
    }

    @Test
    public void passwordLoginStoresTheAccountOnlyWithTheAgreementTicked() throws Exception {
        LoginActivity activity = fill("alice", "alice123");
        activity.findViewById(R.id.btn_login).performClick();
        // Without the tick, the click is refused locally with a toast and no account is stored.
        assertEquals("请同意使用协议", ShadowToast.getTextOfLatestToast());
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());

        // Clears the refusal toast, so waitForReply waits for the login reply instead of returning
        // on the old message.
        ShadowToast.reset();
        ((CheckBox) activity.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        waitForReply(activity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("alice", CaiboApp.getInstance().getCurrentAccount().userName);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysLoggedOut() throws Exception {
        LoginActivity activity = fill("alice", "wrong1");
        ((CheckBox) activity.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        waitForReply(activity);
        assertFalse(activity.isFinishing());
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        // The server's exact wording is not pinned, so any non-empty toast passes.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void aTapAtTheRightEndOfTheAccountAfterLeavingItKeepsTheAccount() {
        LoginActivity activity = fill("alice", "alice123");
        // Idling the main looper after the click runs whatever the click posted before the field
        // is drawn.
        activity.findViewById(R.id.login_ll_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = activity.findViewById(R.id.UserName);
        // The field is drawn once while focused and again after focus moves to the password field.
        // The touch therefore arrives in the state the test name describes, after the account
        // field was left.
        Canvas canvas = new Canvas(Bitmap.createBitmap(account.getWidth(), account.getHeight(), Bitmap.Config.ARGB_8888));
        account.requestFocus();
        account.draw(canvas);
        activity.findViewById(R.id.edit_loginpwd).requestFocus();
        account.draw(canvas);
        // An ACTION_DOWN two pixels in from the bottom-right corner must leave the typed account
        // alice in place.
        account.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, account.getWidth() - 2, account.getHeight() - 2, 0));
        assertEquals("alice", account.getText().toString());
    }
}
