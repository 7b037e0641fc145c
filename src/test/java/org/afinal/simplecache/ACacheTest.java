package org.afinal.simplecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.util.cache.DataCache;

import java.util.ArrayList;
import java.util.Arrays;

/** "user_info" is written through ACache (login, expert centre) and read through DataCache (UserInfoHelper). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    @Test
    public void valueWrittenThroughACacheIsReadThroughDataCacheUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> userInfo = new ArrayList<>(Arrays.asList("u1", "nick", "icon"));

        ACache.get(context).put("user_info", userInfo);
        assertEquals(userInfo, DataCache.get(context).getAsObject("user_info"));

        ACache.get(context).put("user_info", new ArrayList<>(Arrays.asList("u2")));
        assertEquals(Arrays.asList("u2"), DataCache.get(context).getAsObject("user_info"));

        DataCache.get(context).remove("user_info");
        assertNull(ACache.get(context).getAsObject("user_info"));
    }
}
