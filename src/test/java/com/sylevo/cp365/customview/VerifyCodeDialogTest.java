/*
 * Sets today's step count for the server's user to 10000, which makes the jackpot claim on
 * SportsWinActivity available. It then checks that the claim dialog shows the account's mobile,
 * refuses an empty code, and accepts the code the server recorded as sent. The earlier step count
 * is restored in finally, so other tests that share the server state see it unchanged.
 */
package com.sylevo.cp365.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.activity.SportsWinActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 步步赢's jackpot claim, open at 10000 steps: the SMS code to the account's mobile, then the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class VerifyCodeDialogTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void theClaimSendsTheCodeFromTheSmsAndShowsTheAnswer() {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        // Step counts are keyed by the server's day string for its current time; the same key is
        // used for the write and for the restore.
        String today = State.day(state.now());
        // May be null if no steps exist for today, and it is put back as it was.
        Integer steps = alice.steps.get(today);
        alice.steps.put(today, 10000);
        try {
            Screens.logIn("alice", "alice123");
            SportsWinActivity win = Screens.open(SportsWinActivity.class, IntentHelper.getSportsWinIntent(RuntimeEnvironment.getApplication()));
            Screens.tap(win.getWindow().getDecorView(), "领取福袋");
            // The claim dialog is taken as the latest dialog shown after the tap.
            Dialog claim = ShadowDialog.getLatestDialog();
            assertEquals(alice.mobile, ((TextView) claim.findViewById(R.id.tv_phone)).getText().toString());

            Screens.click(claim.findViewById(R.id.tv_code_commit));
            // A commit with an empty field is rejected with a toast before any code check.
            assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
            // Requesting a code makes the server store it under the mobile in smsCodes, and the
            // test reads it back from there.
            Screens.click(claim.findViewById(R.id.tv_get_code));
            ((EditText) claim.findViewById(R.id.editText)).setText(state.smsCodes.get(alice.mobile));
            Screens.click(claim.findViewById(R.id.tv_code_commit));
            assertFalse(claim.isShowing());
            // The correct code closes the dialog, and the server's answer appears as a toast.
            assertEquals("暂无可领取的奖金", ShadowToast.getTextOfLatestToast());
        } finally {
            alice.steps.put(today, steps);
        }
    }
}
