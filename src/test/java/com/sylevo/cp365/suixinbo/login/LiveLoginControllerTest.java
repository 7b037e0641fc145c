/*
 * Exercises the live identity held in the LiveSession singleton. writeToCache persists it,
 * clearLoginState wipes only the in-memory copy, LiveConfigLoader.init reads the cache back, and
 * LiveLoginController.logout must sign out and remove the cache. The singleton outlives each test,
 * so tearDown clears both memory and cache.
 */
package com.sylevo.cp365.suixinbo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sylevo.cp365.suixinbo.config.LiveConfigLoader;
import com.sylevo.cp365.suixinbo.model.LiveSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** Live identity: cached at login, restored at start, dropped by logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveLoginControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LiveSession session = LiveSession.getInstance();

    @After
    public void tearDown() {
        session.clearLoginState(context);
        session.clearCache(context);
    }

    /**
     * Fills identifier, signature and nickname, then persists them so a later init has something
     * to restore.
     */
    private void cacheIdentity() {
        session.setIdentifier("live_100");
        session.setSig("sig");
        session.setNickName("球迷");
        session.writeToCache(context);
    }

    /** Runs the io-thread part of logout and then the SDK answer on the main looper. */
    private void settle(AtomicInteger calls) throws InterruptedException {
        // Polls at most 50 times, 20 ms apart, so about one second in all, and stops as soon as a
        // call has been counted. Each round idles the main looper so answers posted there can run.
        for (int i = 0; i < 50 && calls.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedIdentityIsRestoredWhenTheAppStarts() {
        cacheIdentity();
        // Only memory is cleared here, so the values restored below can only come from the cache.
        session.clearLoginState(context);
        assertNull(session.getIdentifier());

        LiveConfigLoader.init(context);
        assertEquals("live_100", session.getId());
        assertEquals("球迷", session.getNickName());
    }

    @Test
    public void logoutSignsOutAndDropsTheCache() throws InterruptedException {
        cacheIdentity();
        AtomicInteger calls = new AtomicInteger();
        new LiveLoginController(context, calls::incrementAndGet).logout(2);
        settle(calls);

        assertEquals(1, calls.get());
        // Wipes memory again so init can only find what the cache still holds. A null identifier
        // then shows that logout removed the cached one.
        session.clearLoginState(context);
        LiveConfigLoader.init(context);
        assertNull(session.getIdentifier());
    }

    @Test
    public void logoutWithoutIdentityTellsNobody() throws InterruptedException {
        AtomicInteger calls = new AtomicInteger();
        new LiveLoginController(context, calls::incrementAndGet).logout(0);
        // There is no call to wait for here, so a fixed 200 ms pause plus one looper idle gives
        // any stray callback a chance to show up before zero is asserted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.get());
    }
}
