/*
 * Runs the live-room list screen under Robolectric against the BackendServer, which is started
 * once for the class. The first test logs in, checks the listed room texts, taps the second row
 * and then checks the LiveActivity intent and the LiveSession and LiveRoomConfig values the tap
 * leaves behind. The second test taps a row without logging in and expects LoginActivity instead.
 * LiveTestHelper.reset runs after every test, so neither test depends on the other's login or room
 * state.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live square: the open rooms from the stand-in, and entering one (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class CrazyLiveActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test; both tests list their rooms from this server's data.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void openRoomsAreListedAndATapEntersOneAsViewer() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        CrazyLiveActivity square = LiveTestHelper.start(CrazyLiveActivity.class, null);
        String shown = LiveTestHelper.texts(square.getWindow().getDecorView());
        // The full collected text is passed as the failure message, so a failing run shows
        // everything the screen actually displayed.
        assertTrue(shown, shown.contains("英超夜话") && shown.contains("中超直播：海港vs泰山") && shown.contains("上海海港"));
        // For this logged-in user, btn_live is GONE rather than INVISIBLE.
        assertEquals(View.GONE, square.findViewById(R.id.btn_live).getVisibility());

        ((RecyclerView) square.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Adapter position 1 is the second room. Its place id P9002 and the host, home team and PK
        // flag checked below all come from that room's record.
        Intent room = LiveTestHelper.nextStarted(square, LiveActivity.class);
        assertEquals("P9002", room.getStringExtra("placeid"));
        // Role 0 is the value entering as a viewer leaves in the shared LiveSession.
        assertEquals(0, LiveSession.getInstance().getRole());
        assertEquals("王指数", LiveRoomConfig.getHostName());
        assertEquals("上海海港", LiveRoomConfig.getHomeTeam());
        assertTrue(LiveRoomConfig.isPk());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        CrazyLiveActivity square = LiveTestHelper.start(CrazyLiveActivity.class, null);
        ((RecyclerView) square.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no login, the row tap starts LoginActivity, and no LiveActivity is queued after it.
        assertNotNull(LiveTestHelper.nextStarted(square, LoginActivity.class));
        assertNull(LiveTestHelper.nextStarted(square, LiveActivity.class));
        // isShown is also false when an ancestor is hidden, which makes it stricter than the
        // visibility check in the first test.
        assertFalse(square.findViewById(R.id.btn_live).isShown());
    }
}
