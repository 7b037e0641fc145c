package com.sylevo.caibo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sylevo.caibo.activity.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The splash shows the start ad only inside its date window ("startpicshow" false means the ad is due).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaiboActivityTest {

    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void startAdDateWindow() {
        Context cx = RuntimeEnvironment.getApplication();
        long day = 24L * 3600 * 1000;

        CaiboActivity.checkStartPicDate(at(-day), at(day), cx);
        assertFalse(PreferenceUtil.getBoolean(cx, "startpicshow", true));

        CaiboActivity.checkStartPicDate(at(-2 * day), at(-day), cx);
        assertTrue(PreferenceUtil.getBoolean(cx, "startpicshow", false));

        CaiboActivity.checkStartPicDate(at(-day), at(day), cx);
        CaiboActivity.checkStartPicDate(at(day), at(2 * day), cx);
        assertTrue(PreferenceUtil.getBoolean(cx, "startpicshow", false));
    }
}
