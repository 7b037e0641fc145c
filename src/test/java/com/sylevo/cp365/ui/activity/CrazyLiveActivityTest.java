package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertTrue;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.server.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrazyLiveActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void listShowsOpenRooms() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        CrazyLiveActivity live = Robolectric.buildActivity(CrazyLiveActivity.class).setup().get();
        LiveTestHelper.settle();
        String shown = LiveTestHelper.texts(live.getWindow().getDecorView());
        System.out.println("SHOWN " + shown);
        LiveTestHelper.draw(live, "crazylive");
        assertTrue(shown, shown.contains("英超夜话"));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) live.findViewById(com.v1.guess.R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent room = LiveTestHelper.nextStarted(live, LiveActivity.class);
        LiveActivity watch = Robolectric.buildActivity(LiveActivity.class, room).setup().get();
        LiveTestHelper.settle();
        String roomShown = LiveTestHelper.texts(watch.getWindow().getDecorView());
        System.out.println("ROOM " + roomShown);
        LiveTestHelper.draw(watch, "liveroom");
        System.out.println("MEMBERS " + BackendServer.state().rooms.get(9001).members);
    }
}
