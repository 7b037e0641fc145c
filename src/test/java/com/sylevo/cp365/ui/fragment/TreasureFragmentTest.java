/*
 * Robolectric tests of the treasure screens, run against the BackendServer started once for the
 * class. One opens TreasureNewActivity and checks that its AllGoodsFragment shows a good's name
 * with its places left, and that tapping the good starts the goods details. The other opens
 * TreasureActivity on the personal-centre tab and checks that its records entry starts the login
 * screen until alice logs in. After the login it must show her name and gold and start the records
 * screen. Expected numbers are read from BackendServer.state(), so they follow whatever the server
 * holds.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.TreasureActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;
import com.sylevo.cp365.ui.activity.TreasureRecordActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 快乐夺宝: the goods with the places left, the draws to come, and the treasure personal centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class TreasureFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started before any test so the screens' requests get answers; the assertions read their
        // expected values from its state.
        BackendServer.start();
    }

    @Test
    public void goodsShowWhatIsLeftAndOpenTheirDetails() {
        TreasureNewActivity treasure = Screens.open(TreasureNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TreasureNewActivity.class));
        // The places left are total minus sold(): a total of 100 with 30 sold must appear as "剩余
        // 70".
        State.Goods phone = BackendServer.state().goods.get("G1");
        String shown = Screens.texts(Screens.fragment(treasure, AllGoodsFragment.class));
        // The shown text is the assertion message, so a failure prints what the fragment actually
        // displayed.
        assertTrue(shown, shown.contains("iPhone 15") && shown.contains("剩余 " + (phone.total - phone.sold())));

        Screens.tap(Screens.fragment(treasure, AllGoodsFragment.class).getView(), "iPhone 15");
        // The tap must be the first activity the treasure screen starts.
        assertEquals(GoodsDetailsActivity.class.getName(), Screens.started(treasure).get(0));
    }

    @Test
    public void personalCentreShowsTheBalanceAndItsRecordsNeedALogin() {
        // The extra POSITION 2 opens the screen on its personal-centre tab; the same intent is
        // reused after the login.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), TreasureActivity.class).putExtra("POSITION", 2);
        TreasureActivity treasure = Screens.open(TreasureActivity.class, tab);
        PersonCenterFragment centre = Screens.fragment(treasure, PersonCenterFragment.class);
        Screens.tap(centre.getView(), "夺宝记录");
        assertEquals(LoginActivity.class.getName(), Screens.started(treasure).get(0));

        Screens.logIn("alice", "alice123");
        // The screen is opened again after the login so the centre is built with alice's session
        // rather than the anonymous one.
        treasure = Screens.open(TreasureActivity.class, tab);
        centre = Screens.fragment(treasure, PersonCenterFragment.class);
        String shown = Screens.texts(centre);
        assertTrue(shown, shown.contains("爱丽丝") && shown.contains(String.valueOf(BackendServer.state().users.get("alice").gold)));
        Screens.tap(centre.getView(), "夺宝记录");
        assertEquals(TreasureRecordActivity.class.getName(), Screens.started(treasure).get(0));
    }
}
