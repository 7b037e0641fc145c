/*
 * Checks the match list screen. It verifies the teams the list shows and that a tap before login
 * starts LoginActivity. The same tap after login must start the game scene with the team names,
 * and the match screen the scene opens must finish its host on back. LiveTestHelper.reset runs
 * after the test.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** All matches of the game: listed from the stand-in; a tap opens the match scene once logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class SockerBallListActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void matchesAreListedAndATapOpensTheSceneAfterLogin() throws Exception {
        SockerBallListActivity list = LiveTestHelper.start(SockerBallListActivity.class, null);
        String shown = LiveTestHelper.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("阿森纳") && shown.contains("利物浦"));
        RecyclerView matches = (RecyclerView) list.findViewById(R.id.include_recyclerview);
        // Tapping the item at adapter position 1 while logged out only sends the user to login.
        matches.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(LiveTestHelper.nextStarted(list, LoginActivity.class));

        LiveTestHelper.logIn("alice", "alice123");
        matches.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Once logged in, the same tap starts AppActivity instead, and its extras name the tapped
        // match's teams.
        Intent scene = LiveTestHelper.nextStarted(list, AppActivity.class);
        assertEquals("阿森纳", scene.getStringExtra("homeTeamName"));
        assertEquals("利物浦", scene.getStringExtra("awayTeamName"));

        // the scene's host opens the match screen with the match, and closes when it goes back
        AppActivity host = LiveTestHelper.start(AppActivity.class, scene);
        // Started with that intent, AppActivity itself starts SockerBallMatchActivity, whose
        // intent the test then passes on.
        Intent match = LiveTestHelper.nextStarted(host, SockerBallMatchActivity.class);
        SockerBallMatchActivity screen = LiveTestHelper.start(SockerBallMatchActivity.class, match);
        assertTrue(LiveTestHelper.texts(screen.getWindow().getDecorView()).contains("阿森纳"));
        screen.onBackPressed();
        LiveTestHelper.settle();
        // Leaving the match screen must also finish the host scene.
        assertTrue(host.isFinishing());
    }
}
