/*
 * Robolectric tests drive the invite-friend screen as alice against the in-process BackendServer,
 * checking the invite page, the reward wheel in ReceiveRewardFragment, and what draws do to
 * alice's State.User on the server. The tests read and change alice's fields directly on the
 * shared server state. The tests that change draws or crystal put the starting values back in
 * finally blocks, so tests that run later start from them. The two lifecycle tests build the
 * activity with an ActivityController so they can pause and resume it, and destroy it at the end.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Inviting friends: the invite page from the server and the reward wheel, turned by the chances the invitations give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class InviteFriendFragmentTest {

    /**
     * Runs once, before any test of the class, so every test here talks to a running server.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void eachInvitationTurnsTheWheelOnceAndPaysItsPrize() throws Exception {
        // alice is the object the server state holds, and the later checks on alice.crystal rely
        // on seeing what the draws wrote into it.
        State.User alice = BackendServer.state().users.get("alice");
        // The crystal balance before any draw, so the finally block can put it back whatever the
        // draws paid.
        double credits = alice.crystal;
        try {
            Screens.logIn("alice", "alice123");
            InviteFriendActivity invite = Screens.open(InviteFriendActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
            View page = Screens.fragment(invite, InviteFriendFragment.class).getView();
            assertTrue(Screens.texts(page).contains("每邀请一位好友注册得100金币"));
            // the winners list the stored invitations with their rewards, the ticker starts with the first
            ViewGroup winners = page.findViewById(R.id.ll_lucky_list);
            // The list holds one child beyond one per stored invitation, and it is child 1, not
            // child 0, that carries the first invitation's reward.
            assertEquals(1 + alice.invites.size(), winners.getChildCount());
            assertEquals("爱丽丝 | 100金币", Screens.texts(winners.getChildAt(1)));
            assertEquals("爱丽丝邀请小李获得100金币", ((TextView) page.findViewById(R.id.tv_top_tips)).getText().toString());

            // Tapping the reward text brings up the wheel fragment in the same activity; it is
            // looked up there next.
            Screens.tap(invite.getWindow().getDecorView(), "领取奖励");
            ReceiveRewardFragment wheel = Screens.fragment(invite, ReceiveRewardFragment.class);
            String shown = Screens.texts(wheel);
            // The wheel opens with two chances left, which is why the loop below makes exactly two
            // draws.
            assertTrue(shown, shown.contains("恭喜您邀请好友成功! | 您还有2次机会") && shown.contains("小李 | 100金币"));

            // left is the number of chances expected after this draw: the first pass expects 1 and
            // the second expects 0, and only the second must show the message that no chances
            // remain.
            for (int left = 1; left >= 0; left--) {
                double before = alice.crystal;
                View draw = wheel.getView().findViewById(R.id.btn);
                Screens.click(draw);
                // the wheel turns until the reply's cell comes round, then the button takes taps again
                for (int i = 0; i < 100 && !draw.isEnabled(); i++) {
                    // Each round advances the main looper's clock by 500 ms, so the wheel's
                    // delayed steps run. The 20 ms real sleep gives work off the main thread real
                    // time. At most 100 rounds run, so a wheel that never stops reaches the
                    // assertions instead of hanging.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    Thread.sleep(20);
                }
                shown = Screens.texts(wheel);
                // (?s) lets . cross line breaks, so the whole screen text is reduced to what lies
                // between 恭喜您获得 and 元彩金!. For example, a screen text containing "恭喜您获得5元彩金!" gives
                // "5". If the pattern does not match, the whole text comes back and parseDouble
                // throws.
                String prize = shown.replaceAll("(?s).*恭喜您获得(.*?)元彩金!.*", "$1");
                // Crystal must rise by exactly the prize shown, within 0.001 for double rounding;
                // the screen text is the failure message.
                assertEquals(shown, before + Double.parseDouble(prize), alice.crystal, 0.001);
                assertEquals(shown, left == 0, shown.contains("您还有0次机会，继续邀请好友吧"));
            }
        } finally {
            // Restores the draw count and the balance on the shared state even when an assertion
            // failed, so later tests start from the same chances.
            alice.draws = 0;
            alice.crystal = credits;
        }
    }

    @Test
    public void aRefusedDrawStopsTheWheelAndGivesTheButtonBack() {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.logIn("alice", "alice123");
        InviteFriendActivity invite = Screens.open(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
        Screens.tap(invite.getWindow().getDecorView(), "领取奖励");
        View draw = Screens.fragment(invite, ReceiveRewardFragment.class).getView().findViewById(R.id.btn);
        // the chances shown were used up elsewhere in the meantime
        alice.draws = alice.invites.size();
        try {
            // The click is inside try so the draw count goes back to 0 even if it throws; the
            // assertions come after, on what the refusal left behind.
            Screens.click(draw);
        } finally {
            alice.draws = 0;
        }
        // After the refusal the button must take taps again, and the refusal's text must be the
        // latest toast.
        assertTrue(draw.isEnabled());
        assertEquals("暂无抽奖机会，邀请好友可获得", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWheelKeepsBlinkingAfterTheUserComesBack() throws Exception {
        Screens.logIn("alice", "alice123");
        ActivityController<InviteFriendActivity> invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup();
        // Lets the freshly set-up screen finish loading before the reward text is tapped.
        Screens.settle();
        Screens.tap(invite.get().getWindow().getDecorView(), "领取奖励");
        View wheel = Screens.fragment(invite.get(), ReceiveRewardFragment.class).getView().findViewById(R.id.rl_zhuanpan_bg);
        // the user switches to another app and back
        invite.pause().resume();
        Screens.settle();
        // The wheel's light is recognised by the resource id its background drawable was created
        // from.
        int before = shadowOf(wheel.getBackground()).getCreatedFromResId();
        // its light changes every 800 ms
        for (int i = 0; i < 20 && shadowOf(wheel.getBackground()).getCreatedFromResId() == before; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(before, shadowOf(wheel.getBackground()).getCreatedFromResId());
        // Tears the activity down so its blinking does not run on into later tests.
        invite.pause().stop().destroy();
    }

    @Test
    public void theTopTipTurnsAgainWhenTheScreenComesBack() {
        Screens.logIn("alice", "alice123");
        ActivityController<InviteFriendActivity> invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup();
        try {
            Screens.settle();
            TextView tip = Screens.fragment(invite.get(), InviteFriendFragment.class).getView().findViewById(R.id.tv_top_tips);
            // the user leaves the screen and comes back: the tip goes on to the next invitation
            invite.pause();
            Screens.settle();
            String left = tip.getText().toString();
            invite.resume();
            Screens.settle();
            String back = tip.getText().toString();
            // The tip after coming back must be a different invitation of alice's, not the one
            // shown at the pause.
            assertTrue(back, back.startsWith("爱丽丝邀请") && !back.equals(left));
        } finally {
            invite.pause().stop().destroy();
        }
    }
}
