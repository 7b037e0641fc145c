/*
 * Drives BaseActivity's identity check from an ApplyMediaActivity screen. check() logs in through
 * HomeTabActivityTest.logIn, starts the check, types a password into the dialog that opens and
 * confirms it. It returns the class name of the next started activity or, when none started, the
 * message of the latest dialog, so one string covers both a refusal and a redirect. The three
 * tests cover a wrong password and two users whose accounts lead to different screens.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The identity check of BaseActivity: the password is asked again, then the screen for the
 * missing step (real name, bound mobile) or the confirmation screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class IdentityCheckTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Logs in, starts the check on a screen and types the password; returns what follows. */
    private static String check(String user, String loginPassword, String typed) throws Exception {
        HomeTabActivityTest.logIn(user, loginPassword);
        ApplyMediaActivity screen = Robolectric.buildActivity(ApplyMediaActivity.class).setup().get();
        // The two arguments are passed as they stand. The check must open its password dialog at
        // once, because the next line reads the latest dialog straight away.
        screen.startAuthentication((byte) 51, false);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.inputdialog_et_passwd)).setText(typed);
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the password to the server. settle lets the reply arrive before the
        // started activity or the refusal is read.
        HomeTabActivityTest.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            return next.getComponent().getClassName();
        }
        // No activity was started, so the latest dialog is the refusal, and its
        // android.R.id.message holds the text the test compares.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("您输入的密码不正确", check("alice", "alice123", "nope"));
    }

    @Test
    public void verifiedUserWithMobileGoesToTheConfirmation() throws Exception {
        assertEquals(ConfirmIdentityActivity.class.getName(), check("alice", "alice123", "alice123"));
    }

    @Test
    public void userWithoutRealNameIsSentToFillItIn() throws Exception {
        assertEquals(MyIdentityInfoActivity.class.getName(), check("bob", "bob12345", "bob12345"));
    }
}
