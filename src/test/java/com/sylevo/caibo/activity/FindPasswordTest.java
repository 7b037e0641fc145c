/*
 * Drives the password reset flow against BackendServer from the login screen: name entry, SMS code
 * check, new password, then a login with it. Each screen is built from the intent the previous one
 * started, which next collects. Both tests change a user's password on the server and restore it
 * in a finally block. The second test stores a checked reset token directly and starts only the
 * last screen.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A forgotten password (忘记密码 on the login screen) is reset by an SMS code to the bound mobile, then the new one
 * logs in; a wrong code and a spent reset show the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Polls until the screen has started an activity, then takes that intent off the recorded
     * queue.
     */
    private static Intent next(Activity from) throws Exception {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Fills the first EditText under the given container, so a test does not depend on the field's
     * own id.
     */
    private static void type(Activity screen, int container, String text) {
        Screens.find(screen.findViewById(container), EditText.class, null).setText(text);
    }

    @Test
    public void aPasswordIsResetBySmsCode() throws Exception {
        // bob's password is saved here because the reset changes it on the server; the finally
        // block restores it.
        State.User bob = BackendServer.state().users.get("bob");
        String password = bob.password;
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.login_forget_pwd).performClick();
            FindPassWordLogin ask = Screens.start(FindPassWordLogin.class, next(login));
            type(ask, R.id.lin1, "bob");
            ask.findViewById(R.id.password_change_ok).performClick();
            Intent checkIntent = next(ask);
            // The next screen receives bob's mobile in masked form, 138****0002.
            assertEquals("138****0002", checkIntent.getStringExtra("mobile"));

            FindPassWordChecking check = Robolectric.buildActivity(FindPassWordChecking.class, checkIntent).setup().get();
            View getCode = check.findViewById(R.id.passwordchecking_getyanzhengma);
            getCode.performClick();
            Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("短信发送成功"));
            // Once the code is sent, the get-code button is disabled.
            assertTrue(!getCode.isEnabled());
            // The code the server stored for bob's mobile is read so that a different one can be
            // typed first: 000001 if the real code is 000000, otherwise 000000.
            String code = BackendServer.state().smsCodes.get(bob.mobile);
            ((EditText) check.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "000001" : "000000");
            check.findViewById(R.id.findpasswordchecking_btn_yanzhengmaok).performClick();
            Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            ((EditText) check.findViewById(R.id.edit_code)).setText(code);
            check.findViewById(R.id.findpasswordchecking_btn_yanzhengmaok).performClick();

            Intent changeIntent = next(check);
            FindPassWordChange change = Robolectric.buildActivity(FindPassWordChange.class, changeIntent).setup().get();
            // Accepting the code starts the change screen and finishes the checking screen.
            assertTrue(check.isFinishing());
            type(change, R.id.lin2, "12345678");
            type(change, R.id.lin3, "12345678");
            change.findViewById(R.id.password_change_ok).performClick();
            // 12345678 is all digits and is refused with this toast.
            assertEquals("密码不能由纯数字构成，请输入6-16位字符。", ShadowToast.getTextOfLatestToast());
            // newpass99 mixes letters and digits and is accepted; the screen finishes with 修改成功.
            type(change, R.id.lin2, "newpass99");
            type(change, R.id.lin3, "newpass99");
            change.findViewById(R.id.password_change_ok).performClick();
            Screens.waitFor(change::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

            // The same change intent is used again after a successful reset; the server refuses it
            // and the screen stays open.
            FindPassWordChange spent = Robolectric.buildActivity(FindPassWordChange.class, changeIntent).setup().get();
            type(spent, R.id.lin2, "other777");
            type(spent, R.id.lin3, "other777");
            spent.findViewById(R.id.password_change_ok).performClick();
            Screens.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
            assertFalse(spent.isFinishing());

            // Logging in with the new password proves that the server stored it.
            Screens.login("bob", "newpass99");
            assertEquals("bob", CaiboApp.getInstance().getCurrentAccount().userName);
        } finally {
            bob.password = password;
        }
    }

    @Test
    public void aNewPasswordOfOneDigitAndLettersIsTaken() throws Exception {
        State.User wang = BackendServer.state().users.get("wang");
        String password = wang.password;
        try {
            BackendServer.state().resetTokens.put("V-wang", "wang#checked"); // as a checked SMS code leaves it
            // The intent carries the user name and the token key placed in resetTokens above.
            FindPassWordChange change = Robolectric.buildActivity(FindPassWordChange.class,
                    FindPassWordChange.createIntent(RuntimeEnvironment.getApplication(), "wang", "V-wang")).setup().get();
            type(change, R.id.lin2, "1wangpass");
            type(change, R.id.lin3, "1wangpass");
            change.findViewById(R.id.password_change_ok).performClick();
            Screens.waitFor(change::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // A password that begins with a digit, 1wangpass, is accepted and becomes wang's
            // password on the server.
            assertEquals("1wangpass", wang.password);
        } finally {
            wang.password = password;
        }
    }
}
