/*
 * Tests the application singleton under Robolectric against a BackendServer started once for the
 * class. The boot test broadcasts ACTION_BOOT_COMPLETED before and after logging in through
 * Screens.login, and reads the repeat intervals back from the shadow AlarmManager; it then logs
 * out and checks the account, the saved password, a counter and the alarms again. The other two
 * tests check how the session id is formatted, and how counter updates add up into totals and
 * messages for a registered Handler. Shared state is put back where it was changed: the session id
 * is reset to null and the handler is removed.
 */
package com.sylevo.caibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sylevo.caibo.activity.PreferenceUtil;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The application from the manifest starts (injection, counters) and keeps the session and badge state;
 * its alarms follow the login state, and logout clears the account.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiboAppTest {

    /**
     * Runs once before this class's tests, so the login and the app's requests have a server to
     * reach.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Collects the repeat interval of every scheduled alarm into a TreeSet. Equal intervals
     * collapse into one, and toString lists them in ascending order, for example "[120000,
     * 3600000]" for alarms every 2 and 60 minutes.
     */
    private static TreeSet<Long> alarmIntervals() {
        TreeSet<Long> intervals = new TreeSet<>();
        AlarmManager am = CaiboApp.getInstance().getSystemService(AlarmManager.class);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm
                : org.robolectric.Shadows.shadowOf(am).getScheduledAlarms()) {
            intervals.add(alarm.getIntervalMs());
        }
        return intervals;
    }

    @Test
    public void bootSchedulesTheAlarmsOfTheLoginStateAndLogoutClearsTheAccount() throws Exception {
        CaiboApp app = CaiboApp.getInstance();
        long minute = 60000L;
        // The broadcast is only queued; idling the main looper delivers it, so the alarms exist
        // before they are read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // When logged out, exactly two distinct intervals remain: 2 minutes (120000 ms) and 60
        // minutes (3600000 ms).
        assertEquals("[" + 2 * minute + ", " + 60 * minute + "]", alarmIntervals().toString());

        Screens.login("alice", "alice123");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The check interval preference is in seconds and is floored at 30; for example, a stored
        // 10 gives 30 and then 30000 ms.
        long check = Math.max(30, PreferenceUtil.getCheckInterval(app)) * 1000L;
        TreeSet<Long> loggedIn = alarmIntervals();
        // Four distinct intervals are expected once logged in; three are pinned below, and the
        // fourth is only counted.
        assertEquals(4, loggedIn.size());
        assertTrue(loggedIn.contains(10 * minute) && loggedIn.contains(40 * minute) && loggedIn.contains(check));

        // Counter 33 is set to 3 first, so the zero read after logout shows that logout cleared it
        // rather than that it was never set.
        app.setCounter(33, 3);
        app.logout();
        assertFalse(app.hasCurrentAccount());
        assertEquals("", app.getSavedPassword());
        assertEquals(0, app.getCounter(33));
        // After logout, the alarms fall back to the same two logged-out intervals as at boot.
        assertEquals("[" + 2 * minute + ", " + 60 * minute + "]", alarmIntervals().toString());
    }

    @Test
    public void startsWithInjectedApiAndFormatsTheSessionParam() {
        CaiboApp app = CaiboApp.getInstance();
        // The application Robolectric created from the manifest is the same object as the
        // singleton.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getDataManager());

        // A null session id gives an empty parameter; the id is set back to null at the end so
        // that later tests start without one.
        app.setSessionId(null);
        assertEquals("", app.getSessionParam());
        app.setSessionId("abc");
        assertEquals(";jsessionid=abc?realsessionId=abc", app.getSessionParam());
        app.setSessionId(null);
    }

    @Test
    public void countersAddUpIntoTheBadgeTotalsAndReachTheirHandlers() {
        CaiboApp app = CaiboApp.getInstance();
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the delivered Message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // The same handler is registered twice for key 32; the message count below expects it to
        // be notified only once per update.
        app.addHandler(32, handler);
        app.addHandler(32, handler);

        // Keys 5, 6, 8 and 28 feed total 32: 1 + 2 + 3 + 1 = 7, with one message each. Key 99 is
        // never touched, so it reads 0.
        app.updateCounters(5, 1);
        app.updateCounters(6, 2);
        app.updateCounters(8, 3);
        app.updateCounters(28, 1);
        app.updateCounters(0, 2);
        app.updateCounters(4, 9);
        app.updateCounters(20, 5);
        // The handler messages are posted to the main looper, so it is idled before anything is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(4, app.getCounter(11));
        assertEquals(7, app.getCounter(32));
        assertEquals(2, app.getCounter(12));
        assertEquals(0, app.getCounter(20));
        assertEquals(0, app.getCounter(99));
        // one message per update of the 5-10/28 group, once although added twice
        assertEquals(4, got.size());
        Message last = got.get(3);
        // The last message carries what 100001, the total's key 32 in arg1 and its value 7 in
        // arg2.
        assertEquals(100001, last.what);
        assertEquals(32, last.arg1);
        assertEquals(7, last.arg2);
        // Unregisters the handler so that later counter updates in other tests do not reach it.
        app.removeHandler(32, handler);
    }
}
