package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void viewerSendsAGift() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        State st = BackendServer.state();
        long gold = st.users.get("alice").gold;
        LiveSession.getInstance().setRoleType(0);
        LiveRoomConfig.setAnchorName("王指数");
        LiveRoomConfig.setUserName("wang");
        LiveRoomConfig.setLiveType("game");
        LiveRoomConfig.setLiveStatus("0");
        LiveRoomConfig.setRoomId(9001);
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class, LiveActivity.newIntent(RuntimeEnvironment.getApplication(), "P9001")).setup();
        LiveActivity room = c.get();
        LiveTestHelper.settle();
        System.out.println("MEMBERS " + st.rooms.get(9001).members);
        room.binding.msgButton.performClick();
        LiveTestHelper.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View gifts = popup.getContentView();
        System.out.println("GIFTS " + LiveTestHelper.texts(gifts));
        RecyclerView list = (RecyclerView) gifts.findViewById(R.id.live_gift_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        gifts.findViewById(R.id.live_gift_send_tv).performClick();
        LiveTestHelper.settle();
        System.out.println("GOLD " + gold + " -> " + st.users.get("alice").gold);
        System.out.println("ROOM " + LiveTestHelper.texts(room.getWindow().getDecorView()));
        System.out.println("GIFTS " + LiveTestHelper.texts(gifts));
        room.onBackPressed();
        LiveTestHelper.settle();
        System.out.println("finishing " + room.isFinishing());
        c.destroy();
        LiveTestHelper.settle();
        System.out.println("MEMBERS " + st.rooms.get(9001).members);
    }
}
