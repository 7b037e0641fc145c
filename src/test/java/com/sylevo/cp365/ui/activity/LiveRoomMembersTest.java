package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A watched room lists its members (the host left out) and sends a like at most every ten seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class LiveRoomMembersTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void aViewerIsListedAmongTheMembersAndLikesReachTheRoom() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.tapRoom(0));
        // the viewer's own head; the host is not listed
        assertEquals(1, room.binding.memberRecyclerView.getAdapter().getItemCount());

        State.Room shown = BackendServer.state().rooms.get(9001);
        long praise = shown.praise;
        room.binding.popLine.performClick();
        LiveTestHelper.settle();
        room.binding.popLine.performClick();
        LiveTestHelper.settle();
        // the first tap's like counts one; the second, within ten seconds, sends none
        assertEquals(praise + 1, shown.praise);
    }
}
