package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The expert screens: an expert's profile with plans to follow and buy, the plans of one match,
 * the "more" lists and the expert hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertScreensTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static State.User user(String name) {
        return BackendServer.state().users.get(name);
    }

    @Test
    public void expertProfileIsFollowedAndItsPlanBoughtFromTheBalance() {
        Screens.logIn("bob", "bob12345");
        user("bob").balance = 100;
        try {
            ExpertDetailBettingActivity expert = Screens.open(ExpertDetailBettingActivity.class,
                    ExpertDetailBettingActivity.createIntent(app(), "wang", "", "0"));
            String shown = Screens.texts(expert);
            assertTrue(shown, shown.contains("王指数") && shown.contains("阿森纳主场必胜"));
            expert.findViewById(R.id.ll_attention).performClick();
            Screens.settle();
            assertTrue(user("bob").follows.contains("wang"));
            expert.findViewById(R.id.tv_act_prodetail_look_detail_three).performClick();
            Screens.settle();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.expert_betting_confirm).performClick();
            Screens.settle();
            assertEquals(100 - 18, user("bob").balance, 0.001);
            assertTrue(BackendServer.state().plans.get("E1").buyers.contains("bob"));
        } finally {
            user("bob").balance = 2;
            user("bob").follows.remove("wang");
            user("wang").expert.fans.remove("bob");
            BackendServer.state().plans.get("E1").buyers.remove("bob");
        }
    }

    @Test
    public void matchPlansListTheExpertsPlansForThatMatch() {
        SportCompetitionSchemeActivity plans = Screens.open(SportCompetitionSchemeActivity.class,
                SportCompetitionSchemeActivity.createIntent(app(), "4", ""));
        String shown = Screens.texts(plans);
        assertTrue(shown, shown.contains("王指数") && shown.contains("周一004") && shown.contains("18"));
    }

    @Test
    public void moreListShowsTheExperts() {
        ExpertPieMoreActivity more = Screens.open(ExpertPieMoreActivity.class, ExpertPieMoreActivity.createIntent(app(), 1));
        String shown = Screens.texts(more);
        assertTrue(shown, shown.contains("王指数"));
    }

    @Test
    public void expertHubOpensPublishingForAnExpertAndAsksOthersToCompleteTheirProfile() {
        Screens.logIn("wang", "wang1234");
        ExpertGuideActivity hub = Screens.open(ExpertGuideActivity.class, IntentHelper.getExpertGuideIntent(app(), true));
        Screens.tap(hub.getWindow().getDecorView(), "我要发布");
        assertEquals(SportReleaseActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        Screens.logIn("bob", "bob12345");
        hub = Screens.open(ExpertGuideActivity.class, IntentHelper.getExpertGuideIntent(app(), false));
        Screens.tap(hub.getWindow().getDecorView(), "我要发布");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }
}
