package com.sylevo.caibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The application from the manifest starts (injection, counters) and keeps the session and badge state.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiboAppTest {

    @Test
    public void startsWithInjectedApiAndFormatsTheSessionParam() {
        CaiboApp app = CaiboApp.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getDataManager());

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
                got.add(Message.obtain(msg));
            }
        };
        app.addHandler(32, handler);
        app.addHandler(32, handler);

        app.updateCounters(5, 1);
        app.updateCounters(6, 2);
        app.updateCounters(8, 3);
        app.updateCounters(28, 1);
        app.updateCounters(0, 2);
        app.updateCounters(4, 9);
        app.updateCounters(20, 5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(4, app.getCounter(11));
        assertEquals(7, app.getCounter(32));
        assertEquals(2, app.getCounter(12));
        assertEquals(0, app.getCounter(20));
        assertEquals(0, app.getCounter(99));
        // one message per update of the 5-10/28 group, once although added twice
        assertEquals(4, got.size());
        Message last = got.get(3);
        assertEquals(100001, last.what);
        assertEquals(32, last.arg1);
        assertEquals(7, last.arg2);
        app.removeHandler(32, handler);
    }
}
