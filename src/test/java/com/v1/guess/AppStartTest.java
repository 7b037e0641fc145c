/*
 * The test starts BackendServer, then lets AppSession.start() drive the app from its launcher. It
 * takes back a map from screen keys such as "home_tab0" or "home_tab4_login" to two strings:
 * element 0 is compared with an activity class name and element 1 is searched for shown text. Each
 * expected text is read from the server's live State, not written into the test.
 */
package com.v1.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command's path: the launcher leads to the five home tabs, filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void theLauncherLeadsToTheHomeTabsFilledFromTheStandIn() throws Exception {
        Map<String, String[]> screens = AppSession.start();
        State state = BackendServer.state();
        for (int i = 0; i < 5; i++) {
            // Keys "home_tab0" to "home_tab4" must each name HomeTabActivity; a missing key ends
            // the test with a NullPointerException.
            assertEquals(HomeTabActivity.class.getName(), screens.get("home_tab" + i)[0]);
        }
        // This is the first match in the map's iteration order, and its home name must appear on
        // tab 2.
        State.Match match = state.matches.values().iterator().next();
        assertTrue(screens.get("home_tab2")[1], screens.get("home_tab2")[1].contains(match.home));
        assertTrue(screens.get("home_tab1")[1], screens.get("home_tab1")[1].contains(state.users.get("wang").nick));
        State.User user = state.users.get(AppSession.ACCOUNT);
        String mine = screens.get("home_tab4_login")[1];
        // The gold amount must appear directly followed by 金币, as in "120金币" for a balance of 120.
        assertTrue(mine, mine.contains(user.nick) && mine.contains(user.gold + "金币"));
    }
}
