/*
 * Tests BaseActivity through Screen, an empty subclass that can be started like any activity. The
 * nickname test blanks bob's nickname on the server, logs in and drives the nickname dialog, first
 * with a value that is too short and then with an accepted one. The gesture test writes the shared
 * preference directly and reads the password and the lock state back for the logged-out user.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Gesture passwords live in one preference as "user,password;" pairs; the lock state is read for
 * the current user (logged out: the user name ""). A logged-in account without a nickname must set
 * one (checked here and on the server) before a screen can be used.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void anAccountWithoutNicknameMustSetOneFirst() throws Exception {
        // The server's user object is changed in place, so the finally block puts the nickname
        // back for other tests.
        State.User bob = BackendServer.state().users.get("bob");
        String nick = bob.nick;
        bob.nick = "";
        try {
            Screens.login("bob", "bob12345");
            Screens.start(Screen.class, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            EditText edit = dialog.findViewById(R.id.et_ninckname);
            // "ab" has 2 characters, below the 6 minimum, so a toast appears and the dialog stays
            // open.
            edit.setText("ab");
            dialog.findViewById(R.id.btn_ok).performClick();
            assertEquals("请输入6-16位字符的昵称", ShadowToast.getTextOfLatestToast());

            // "小鲍2024" has 6 characters, exactly the lower bound, and is accepted.
            edit.setText("小鲍2024");
            dialog.findViewById(R.id.btn_ok).performClick();
            // The server's answer arrives through the main looper, so the test polls until the
            // dialog closes.
            Screens.waitFor(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            assertEquals("小鲍2024", CaiboApp.getInstance().getCurrentAccount().nickName);
        } finally {
            bob.nick = nick;
        }
    }

    @Test
    public void gesturePasswordIsKeptPerUserAndGivesTheLockState() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        PreferenceUtil.putString(screen, "key_gesturelockpassword", "u1,0125;u2,-;");
        // No entry for the empty user name exists yet: the password reads as "" and the state as
        // 3. Saving "-" gives 1, and saving a pattern gives 2.
        assertEquals("", screen.getGestureLockPassword());
        assertEquals(3, screen.getGestureLockState());

        screen.saveGesturePassword("-");
        assertEquals(1, screen.getGestureLockState());
        screen.saveGesturePassword("0367");
        assertEquals("0367", screen.getGestureLockPassword());
        assertEquals(2, screen.getGestureLockState());

        // The other users' pairs survive the saves, and the empty user's entry appears as
        // ",0367;".
        String stored = PreferenceUtil.getString(screen, "key_gesturelockpassword");
        assertTrue(stored.contains("u1,0125;"));
        assertTrue(stored.contains("u2,-;"));
        assertTrue(stored.contains(",0367;"));
    }
}
