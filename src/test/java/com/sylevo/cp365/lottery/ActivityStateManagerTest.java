package com.sylevo.cp365.lottery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shared video player of the news and video lists, as the home screens report their start
 * and stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStateManagerTest {

    @Test
    public void leavingTheScreenPausesAndComingBackResumes() {
        ActivityStateManager manager = ActivityStateManager.getInstance();
        manager.play(RuntimeEnvironment.application, "http://v/a.mp4",
                new TXCloudVideoView(RuntimeEnvironment.application), null);
        assertTrue(manager.isPlaying());

        manager.onActivityStop();
        assertFalse(manager.isPlaying());
        manager.onActivityStart();
        assertTrue(manager.isPlaying());

        // the full-screen screen borrows the player: the home screen's stop leaves it playing
        manager.setFullScreen(true);
        manager.onActivityStop();
        assertTrue(manager.isPlaying());
        manager.setFullScreen(false);

        // a page going out of sight drops the player for good
        manager.onPageHidden();
        assertNull(manager.player);
        manager.onActivityStart();
        assertFalse(manager.isPlaying());
    }
}
