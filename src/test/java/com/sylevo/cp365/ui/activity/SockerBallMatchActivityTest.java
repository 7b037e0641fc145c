/*
 * Opens the match screen straight from its newIntent factory with a logged-in account and checks
 * its two fragments. The markets fragment must list the match's markets and home team. Text sent
 * from the group chat input must show up in the chat list, both on a fresh screen and after the
 * activity is recreated.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The match page of the game scene (nothing in the tree starts it; the scene would): the match's
 * markets from the stand-in, and the match's group chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class SockerBallMatchActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void showsTheMarketsAndTheGroupChatCarriesATypedText() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        SockerBallMatchActivity match = LiveTestHelper.start(SockerBallMatchActivity.class,
                SockerBallMatchActivity.newIntent(RuntimeEnvironment.getApplication(), "3", "3", "上海海港", "山东泰山", "中超",
                        "2024-05-01 19:30:00", "", ""));
        String markets = LiveTestHelper.texts(match.matchFragment.getView());
        assertTrue(markets, markets.contains("赛果") && markets.contains("上海海港") && markets.contains("共"));

        // The input panel's first child is the text field and its second is the send control; the
        // test relies on that child order.
        ViewGroup input = (ViewGroup) match.messageFragment.getView().findViewById(R.id.group_input_panel);
        ((EditText) input.getChildAt(0)).setText("海港加油");
        input.getChildAt(1).performClick();
        // Settle lets the send go through the backend before the chat list is read.
        LiveTestHelper.settle();
        String chat = LiveTestHelper.texts(match.messageFragment.getView().findViewById(R.id.group_listView));
        assertTrue(chat, chat.contains("海港加油"));
    }

    @Test
    public void afterARotationTheGroupChatStillCarriesATypedText() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        ActivityController<SockerBallMatchActivity> controller = Robolectric.buildActivity(SockerBallMatchActivity.class,
                SockerBallMatchActivity.newIntent(RuntimeEnvironment.getApplication(), "3", "3", "上海海港", "山东泰山", "中超",
                        "2024-05-01 19:30:00", "", "")).setup();
        LiveTestHelper.settle();
        // recreate plays a configuration change such as a rotation, so the screen and its
        // fragments are rebuilt.
        SockerBallMatchActivity match = controller.recreate().get();
        LiveTestHelper.settle();
        ((TabLayout) match.findViewById(R.id.tablayout)).getTabAt(0).select();
        ViewGroup input = (ViewGroup) match.findViewById(R.id.group_input_panel);
        ((EditText) input.getChildAt(0)).setText("泰山加油");
        input.getChildAt(1).performClick();
        LiveTestHelper.settle();
        String chat = LiveTestHelper.texts(match.findViewById(R.id.group_listView));
        assertTrue(chat, chat.contains("泰山加油"));
        // This activity was built by hand through a controller rather than LiveTestHelper.start,
        // so it is taken through pause, stop and destroy here.
        controller.pause().stop().destroy();
    }
}
