/*
 * Checks the PK contest entry screen after alice logs in. Play and my-records each show the
 * nologintoast string. The ranking button starts the ranking screen, and the helper button's
 * intent opens the help screen.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 竞彩 PK contest's entry: joining and one's records are for the o2o package only; the ranking and the help open. */
@RunWith(RobolectricTestRunner.class)
public class PKGameTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void joiningNeedsTheO2oPackageWhileRankingAndHelpOpen() throws Exception {
        Screens.login("alice", "alice123");
        PKGameActivity entry = Screens.start(PKGameActivity.class, null);
        String notLoggedIn = entry.getString(R.string.nologintoast);
        entry.findViewById(R.id.mpkgame_playbtn).performClick();
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        entry.findViewById(R.id.mpkgame_myrecordll).performClick();
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());

        entry.findViewById(R.id.mpkgame_ranklistll).performClick();
        // Only the class of the started intent is checked for the ranking button.
        assertEquals(PKGameRanklistActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.mpkgame_newhelperll).performClick();
        PKGameNewHelperActivity help = Screens.start(PKGameNewHelperActivity.class, shadowOf(entry).getNextStartedActivity());
        // The ranking screen is also started directly, with no intent extras.
        Screens.start(PKGameRanklistActivity.class, null);
    }
}
