/*
 * Runs the splash activity against the local backend. The first test waits for device registration
 * to be recorded in preferences, then advances the main looper three seconds to see the home tabs
 * open. The second runs the start-ad download service once, then starts the splash again to find
 * the ad as its background with a tappable link. The last test calls the static date-window check
 * directly with times around now.
 */
package com.sylevo.caibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.LoadingService;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The launcher registers the device and opens the home tabs after three seconds. The splash shows the start ad only inside its date window ("startpicshow" false means the ad is due),
 * once a start has fetched it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaiboActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    @Config(application = CaiboApp.class)
    public void splashRegistersTheDeviceAndOpensTheHomeTabs() throws Exception {
        CaiboActivity splash = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        // Registration finishes asynchronously, so the test polls until both preferences read 1.
        Screens.waitFor(() -> "1".equals(PreferenceUtil.getString(splash, "new_maccode"))
                && "1".equals(PreferenceUtil.getString(splash, "ispermisson")));
        assertEquals("1", PreferenceUtil.getString(splash, "new_maccode"));
        assertEquals("1", PreferenceUtil.getString(splash, "ispermisson"));
        assertFalse(splash.isFinishing());

        // Advancing the main looper three seconds fires the delayed launch of the home tabs.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(application = CaiboApp.class)
    public void aSecondStartShowsTheStartAdAndATapOpensItsLink() throws Exception {
        CaiboActivity first = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        Intent load;
        // Started services are taken in order until the LoadingService one is found.
        do {
            load = shadowOf(first).getNextStartedService();
        } while (!LoadingService.class.getName().equals(load.getComponent().getClassName()));
        // Runs the service's work on this thread instead of waiting for it to be scheduled.
        Robolectric.buildIntentService(LoadingService.class, load).create().handleIntent();
        File folder = new File(first.getExternalCacheDir() + "/examplevendor/caibo");
        Screens.waitFor(() -> new File(folder, "StartAd.conf").exists());
        assertTrue(new File(folder, "startad_2.png").length() > 0);

        // A new splash reads the ad the first start cached and sets it as the frame's background.
        CaiboActivity second = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        View frame = second.findViewById(R.id.loading_framelayoutbg);
        assertTrue(frame.getBackground() instanceof BitmapDrawable);
        assertEquals(180, ((BitmapDrawable) frame.getBackground()).getBitmap().getWidth());
        frame.performClick();
        Intent link = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // start() returns the backend's base address, which the ad link must begin with.
        assertEquals(BackendServer.start() + "content/1", link.getDataString());
    }

    /**
     * Current time plus offsetMillis, in the same pattern as the window's start and end strings.
     */
    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void startAdDateWindow() {
        Context cx = RuntimeEnvironment.getApplication();
        long day = 24L * 3600 * 1000;

        // Each read uses the opposite default, so a pass proves the check wrote the value; a
        // window around now writes false.
        CaiboActivity.checkStartPicDate(at(-day), at(day), cx);
        assertFalse(PreferenceUtil.getBoolean(cx, "startpicshow", true));

        CaiboActivity.checkStartPicDate(at(-2 * day), at(-day), cx);
        assertTrue(PreferenceUtil.getBoolean(cx, "startpicshow", false));

        CaiboActivity.checkStartPicDate(at(-day), at(day), cx);
        // A later window that has not begun writes true again, overriding the earlier false.
        CaiboActivity.checkStartPicDate(at(day), at(2 * day), cx);
        assertTrue(PreferenceUtil.getBoolean(cx, "startpicshow", false));
    }
}
