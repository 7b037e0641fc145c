/*
 * A single Robolectric test opens the live-score match detail for match 1 as alice, built with
 * IntentHelper.getScoreLiveQbtIntent. It checks that MatchDetailsInfoFragment lists the match's
 * plan with its hit record. It then taps the price of a plan alice already owns. The plan screen
 * must be started for plan E4, and alice's balance on the server must be left unchanged.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.InfoTowerExpertItemBinding;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.activity.ScoreLiveMatchDetailsActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The match detail's 情报塔 page (the guess hub's hot matches open it): the match's expert plans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class MatchDetailsInfoFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Starts the in-process server once for the class, before the screen loads anything from
        // it.
        BackendServer.start();
    }

    @Test
    public void theInfoTowerListsTheMatchsPlanAndOpensABoughtOneWithoutCharge() {
        State state = BackendServer.state();
        Screens.logIn("alice", "alice123");
        // Read before the screen opens, so the last assertion covers everything the screen and the
        // tap did.
        double balance = state.users.get("alice").balance;
        ScoreLiveMatchDetailsActivity match = Screens.open(ScoreLiveMatchDetailsActivity.class, IntentHelper.getScoreLiveQbtIntent(
                RuntimeEnvironment.getApplication(), "1", "201", State.day(state.matches.get("1").start), "1", "", "1"));
        MatchDetailsInfoFragment info = Screens.fragment(match, MatchDetailsInfoFragment.class);
        String shown = Screens.texts(info);
        assertTrue(shown, shown.contains("曼联主场拿分") && shown.contains("近1中1"));

        // alice bought plan E4 of this match already
        View row = Screens.withText(info.getView(), "曼联主场拿分");
        // Climbs from the text view up through its parents to the view bound to
        // InfoTowerExpertItemBinding, so the row's price view can be taken from that binding.
        while (!(DataBindingUtil.getBinding(row) instanceof InfoTowerExpertItemBinding)) {
            row = (View) row.getParent();
        }
        Screens.click(((InfoTowerExpertItemBinding) DataBindingUtil.getBinding(row)).saleMoney);
        // The started intent is only recorded, not run, so its target and extras can be checked
        // directly.
        Intent plan = shadowOf(match).getNextStartedActivity();
        assertEquals(SchemeDetailsBettingActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("E4", plan.getStringExtra("scheme_id"));
        assertEquals(balance, state.users.get("alice").balance, 0.001);
    }
}
