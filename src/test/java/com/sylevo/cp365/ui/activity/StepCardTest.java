/*
 * Tests the step reward screen's multiplier cards against the backend's user record. Buying a card
 * the account cannot afford changes nothing. Buying one it can afford takes its price, marks its
 * icon active and triples the gold credited for the day's steps. Each test edits the shared user
 * record directly and restores gold, cards and today's steps in finally, since the backend runs
 * once for the whole class.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 步步为赢's multiplier cards: a card needs the gold, and the one bought shows as active and multiplies the day's gold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class StepCardTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        // Runs before each test, so a debounced click left pending by an earlier test does not
        // swallow this test's clicks.
        Taps.clicksTakeEffect();
    }

    /**
     * Returns the drawable resource id the ImageView currently shows, so the tests can tell the
     * enabled icon from the normal one.
     */
    private static int shown(ImageView prop) {
        return shadowOf(prop.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBoughtCardIsActiveAndMultipliesTheDaysGold() {
        Screens.logIn("bob", "bob12345");
        State.User bob = BackendServer.state().users.get("bob");
        long gold = bob.gold;
        try {
            SportsWinActivity steps = Screens.open(SportsWinActivity.class, IntentHelper.getSportsWinIntent(RuntimeEnvironment.getApplication()));
            // 300 gold for the triple card: more than bob holds
            Taps.click(steps.findViewById(R.id.sportswin_tripleprops));
            Taps.confirm();
            assertEquals(0, bob.stepCards);
            assertEquals(gold, bob.gold);

            bob.gold = 1000;
            Taps.click(steps.findViewById(R.id.sportswin_tripleprops));
            Taps.confirm();
            // 1000 − 300 for the triple card leaves 700.
            assertEquals(700, bob.gold);
            assertEquals(R.drawable.sportswin_tripleprops_enable, shown(steps.findViewById(R.id.sportswin_tripleprops)));
            assertEquals(R.drawable.sportswin_doubleprops_normal, shown(steps.findViewById(R.id.sportswin_doubleprops)));
            // With 600 steps today the day's gold is 6 without a card, and the triple card makes
            // it 3 × 6 = 18.
            bob.steps.put(State.day(System.currentTimeMillis()), 600);
            assertEquals(18, BackendServer.state().stepGold(bob));
        } finally {
            bob.gold = gold;
            bob.stepCards = 0;
            bob.steps.remove(State.day(System.currentTimeMillis()));
        }
    }

    @Test
    public void theStepPageShowsTheAmountOfTheCardJustBought() {
        Screens.logIn("bob", "bob12345");
        State.User bob = BackendServer.state().users.get("bob");
        long gold = bob.gold;
        bob.gold = 1000;
        bob.steps.put(State.day(System.currentTimeMillis()), 600);
        try {
            SportsWinActivity steps = Screens.open(SportsWinActivity.class, IntentHelper.getSportsWinIntent(RuntimeEnvironment.getApplication()));
            // With 600 steps recorded and no card the page shows 6; after the triple card it shows
            // 3 × 6 = 18 without being reopened.
            assertEquals("6", ((TextView) steps.findViewById(R.id.tv_amount)).getText().toString());
            Taps.click(steps.findViewById(R.id.sportswin_tripleprops));
            Taps.confirm();
            assertEquals("18", ((TextView) steps.findViewById(R.id.tv_amount)).getText().toString());
        } finally {
            bob.gold = gold;
            bob.stepCards = 0;
            bob.steps.remove(State.day(System.currentTimeMillis()));
        }
    }
}
