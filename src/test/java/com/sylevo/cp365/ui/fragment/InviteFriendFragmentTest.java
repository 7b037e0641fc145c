package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inviting friends: the invite page from the server and the reward wheel with the draw chances. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class InviteFriendFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void invitePageShowsTheRuleAndTheWheelItsPrizes() {
        Screens.logIn("alice", "alice123");
        InviteFriendActivity invite = Screens.open(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
        assertTrue(Screens.texts(Screens.fragment(invite, InviteFriendFragment.class)).contains("每邀请一位好友注册得100金币"));

        Screens.tap(invite.getWindow().getDecorView(), "领取奖励");
        String wheel = Screens.texts(Screens.fragment(invite, ReceiveRewardFragment.class));
        assertTrue(wheel, wheel.contains("100金币") && wheel.contains("谢谢参与") && wheel.contains("您还没有抽奖机会!"));
    }
}
