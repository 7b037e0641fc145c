/*
 * Drives the registration screen under Robolectric against the backend that the class starts once.
 * One test runs the full SMS-code sign-up and checks that the new account is current and can log
 * in again. Another checks that a WeChat answer to a foreign request leaves the screen open. The
 * last checks the order in which the static password check reports its rules.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * Registering with a phone number, the SMS code the server sent and a password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class RegisterAcitivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void phoneCodeAndPasswordCreateTheAccountAndLogIn() throws Exception {
        RegisterAcitivity screen = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_register_loginphone)).setText("13900000009");
        // Asks the backend to send a code; after settle, the backend's smsCodes map holds it under
        // the same phone number, which is how the test reads a code that no SMS delivers.
        screen.findViewById(R.id.regist_btn_getcode).performClick();
        HomeTabActivityTest.settle();
        String code = BackendServer.state().smsCodes.get("13900000009");
        ((EditText) screen.findViewById(R.id.regist_et_verification)).setText(code);
        ((EditText) screen.findViewById(R.id.edit_register_loginpwd)).setText("abc_123");
        ((CheckBox) screen.findViewById(R.id.shifoutongyi)).setChecked(true);
        screen.findViewById(R.id.btn_register).performClick();
        HomeTabActivityTest.settle();
        assertTrue(screen.isFinishing());
        // The stored account carries the typed phone number, but the next login uses the account's
        // user name, not the phone.
        assertEquals("13900000009", CaiboApp.getInstance().getCurrentAccount().mobile);
        // A fresh login with that name and the chosen password must answer code "0", so the
        // password was saved as typed.
        assertEquals("0", CrazyApi.login(CaiboApp.getInstance().getCurrentAccount().userName, "abc_123").blockingFirst().code);
    }

    @Test
    public void aWechatCodeAnsweringAnotherRequestIsNotTraded() throws Exception {
        RegisterAcitivity screen = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        String code = ThirdPartyLoginTest.answerAnotherWechatRequest();
        HomeTabActivityTest.settle();
        assertTrue(BackendServer.state().wechatCodes.contains(code));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void passwordRulesApplyInOrder() {
        // 0 means no rule is broken. "888888" is digits only yet reports the same-number rule, so
        // that rule is checked before the all-number one.
        assertEquals(0, RegisterAcitivity.setButtonText("abc_123"));
        assertEquals(R.string.password_same_number, RegisterAcitivity.setButtonText("888888"));
        assertEquals(R.string.password_upper_case, RegisterAcitivity.setButtonText("Abc123"));
        // Digits only: the all-number rule comes before the sequence check.
        assertEquals(R.string.password_allnum, RegisterAcitivity.setButtonText("123456"));
        // The hyphen is outside the allowed characters, and "ab1" is too short.
        assertEquals(R.string.password_char_limit, RegisterAcitivity.setButtonText("abc-123"));
        assertEquals(R.string.password_length_limit, RegisterAcitivity.setButtonText("ab1"));
    }
}
