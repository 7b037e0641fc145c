package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Gesture passwords live in one preference as "user,password;" pairs; the lock state is read for
 * the current user (logged out: the user name "").
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
    }

    @Test
    public void gesturePasswordIsKeptPerUserAndGivesTheLockState() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        PreferenceUtil.putString(screen, "key_gesturelockpassword", "u1,0125;u2,-;");
        assertEquals("", screen.getGestureLockPassword());
        assertEquals(3, screen.getGestureLockState());

        screen.saveGesturePassword("-");
        assertEquals(1, screen.getGestureLockState());
        screen.saveGesturePassword("0367");
        assertEquals("0367", screen.getGestureLockPassword());
        assertEquals(2, screen.getGestureLockState());

        String stored = PreferenceUtil.getString(screen, "key_gesturelockpassword");
        assertTrue(stored.contains("u1,0125;"));
        assertTrue(stored.contains("u2,-;"));
        assertTrue(stored.contains(",0367;"));
    }
}
