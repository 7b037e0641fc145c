/*
 * Drives the identity-gate screen (TransparentActivity) and the gesture-lock screens under
 * Robolectric, against a BackendServer started once for the class. Each gate run starts
 * TransparentActivity with the intent from gate(), and next() waits for and removes the activity
 * the gate launches, so each assertion reads one routing decision. Signed out, the gate goes to
 * login. For bob it goes through a password dialog to identity completion, and for alice it goes
 * straight to the app list. The gesture test sends synthetic touch sequences through draw() into
 * GestureLockView, and the login and the saved gesture carry from screen to screen within that
 * test.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.zentarex.widget.GestureLockView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The identity gate before sensitive actions: the router to the bonus-app list (login, then the
 * login password, then real name and mobile), and the gesture lock that can stand in for the password.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityGateTest {

    @BeforeClass
    public static void startBackend() {
        // Runs before any test in the class; every screen request and every State read below needs
        // the server to be up.
        BackendServer.start();
    }

    private static String next(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent queued while the test waits.
        // getNextStartedActivity then removes it, so a later call sees the following start and not
        // this one again.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static Intent gate() {
        // The intent carries no extras; the gate decides where to route from the login and account
        // state alone.
        return new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class);
    }

    @Test
    public void theAppListNeedsLoginPasswordAndRealName() throws Exception {
        // With no one logged in, the gate's first started activity is the login screen.
        assertEquals(LoginActivity.class.getName(), next(Screens.start(TransparentActivity.class, gate())));

        Screens.login("bob", "bob12345");
        Screens.start(TransparentActivity.class, gate());
        Screens.enterPassword("wrong1");
        // The error dialog appears asynchronously after the password is checked, so the test waits
        // for its text before asserting it.
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "您输入的密码不正确") != null);
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "您输入的密码不正确"));

        // A new gate instance, so that its started-activity queue holds only what this password
        // attempt leads to.
        TransparentActivity gate = Screens.start(TransparentActivity.class, gate());
        Screens.enterPassword("bob12345");
        Screens.waitFor(() -> shadowOf(gate).peekNextStartedActivity() != null);
        Intent complete = shadowOf(gate).getNextStartedActivity();
        assertEquals(MyIdentityInfoActivity.class.getName(), complete.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail here unless TYPE_IDENTITY is itself
        // 0.
        assertEquals(MyIdentityInfoActivity.TYPE_IDENTITY, complete.getIntExtra("type", 0));
    }

    @Test
    public void aVerifiedAccountGoesStraightToTheAppList() throws Exception {
        Screens.login("alice", "alice123");
        TransparentActivity gate = Screens.start(TransparentActivity.class, gate());
        // For alice the gate starts ApplicationListActivity directly, with no password step, and
        // then finishes itself.
        assertEquals(ApplicationListActivity.class.getName(), next(gate));
        assertTrue(gate.isFinishing());
    }

    private static void draw(Activity screen, int id, int... points) {
        GestureLockView view = screen.findViewById(id);
        // Lays the view out at 300x300, so each cell of the 3x3 grid is 100 px and every touch
        // lands on a cell centre.
        view.layout(0, 0, 300, 300);
        int i = 0;
        for (int p : points) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Point p (1 to 9, row by row) maps to column (p-1)%3 and row (p-1)/3, offset by 50 to
            // the centre. For p=6, x = 2*100+50 = 250 and y = 1*100+50 = 150. The first point is
            // ACTION_DOWN and the rest are ACTION_MOVE, with event times 10 ms apart.
            view.onTouchEvent(MotionEvent.obtain(0, i * 10, action, (p - 1) % 3 * 100 + 50, (p - 1) / 3 * 100 + 50, 0));
            i++;
        }
        // ACTION_UP is sent at the last point's coordinates to end the gesture; an empty points
        // array would throw here.
        int last = points[points.length - 1];
        view.onTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_UP, (last - 1) % 3 * 100 + 50, (last - 1) / 3 * 100 + 50, 0));
    }

    @Test
    public void aGestureIsSetBehindThePasswordAndThenUnlocks() throws Exception {
        Screens.login("alice", "alice123");
        GestureLockSettingsActivity settings = Screens.start(GestureLockSettingsActivity.class, null);
        // Turning the lock on first asks for the login password.
        settings.findViewById(R.id.gesturelock_setting_btn_changestatue).performClick();
        Screens.enterPassword("alice123");
        Screens.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The tip screen is built from the intent the settings screen started once the password
        // was accepted.
        GestureLockCreateTipActivity tip = Robolectric.buildActivity(GestureLockCreateTipActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        tip.findViewById(R.id.gesturelocktip_btn_create).performClick();

        GestureLockCreateStup1Activity first = Robolectric.buildActivity(GestureLockCreateStup1Activity.class,
                shadowOf(tip).getNextStartedActivity()).setup().get();
        // Both create steps find their view by the same id, gesture_create_stup2_gestureview. The
        // first pattern is the top row followed by the middle-right cell.
        draw(first, R.id.gesture_create_stup2_gestureview, 1, 2, 3, 6);
        GestureLockCreateStup2Activity again = Robolectric.buildActivity(GestureLockCreateStup2Activity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // A different pattern (the diagonal 1-5-9) at the repeat step is rejected with the
        // mismatch toast, and the screen stays open for another try.
        draw(again, R.id.gesture_create_stup2_gestureview, 1, 5, 9);
        assertEquals("与上次输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        draw(again, R.id.gesture_create_stup2_gestureview, 1, 2, 3, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing() && tip.isFinishing());
        // The settings screen is still alive and reports state 2 once a gesture has been saved.
        assertEquals(2, settings.getGestureLockState());

        GestureLockScreenActivity unlock = Screens.start(GestureLockScreenActivity.class, null);
        draw(unlock, R.id.gestureunlock_glv, 1, 5, 9);
        // A wrong gesture on the unlock screen shows a toast with the remaining attempts, 3 after
        // the first miss.
        assertEquals("密码错误,还可以输入3次", ShadowToast.getTextOfLatestToast());
        draw(unlock, R.id.gestureunlock_glv, 1, 2, 3, 6);
        // The saved pattern unlocks: the screen sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());
    }
}
