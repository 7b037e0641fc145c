package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.valrovo.expert.R;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 推荐 tab: expert plans by section, the hit-streak marquee, and buying a plan from its price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class SportsExpertFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void tabListsTheExpertsPlansAndAsksALoginToBuy() {
        HomeTabActivity home = Screens.home(1);
        ExpertPieFragment pie = Screens.fragment(home, ExpertPieFragment.class);
        String shown = Screens.texts(pie);
        assertTrue(shown, shown.contains("王指数") && shown.contains("阿森纳") && shown.contains("18.0元"));
        String marquee = Screens.texts(Screens.fragment(home, SportsExpertFragment.class));
        assertTrue(marquee, marquee.contains("王指数1"));

        Screens.tap(pie.getView(), "18.0元");
        assertEquals(LoginActivity.class.getName(), Screens.started(home).get(0));
    }

    @Test
    public void buyingAPlanChargesItsPriceAndOpensIt() {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        State.Plan plan = state.plans.get("E1");
        double balance = alice.balance;
        Screens.logIn("alice", "alice123");
        try {
            HomeTabActivity home = Screens.home(1);
            Screens.tap(Screens.fragment(home, ExpertPieFragment.class).getView(), "18.0元");
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.expert_betting_confirm).performClick();
            Screens.settle();
            assertEquals(balance - 18, alice.balance, 0.001);
            assertEquals(SchemeDetailsBettingActivity.class.getName(), Screens.started(home).get(0));
        } finally {
            plan.buyers.remove("alice");
            alice.boughtPlans.remove("E1");
            state.users.get("wang").balance -= balance - alice.balance;
            alice.balance = balance;
        }
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        Screens.logIn("bob", "bob12345");
        HomeTabActivity home = Screens.home(1);
        Screens.tap(Screens.fragment(home, ExpertPieFragment.class).getView(), "18.0元");
        ShadowDialog.getLatestDialog().findViewById(R.id.expert_betting_confirm).performClick();
        Screens.settle();
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(RechargeActivity.class.getName(), Screens.started(home).get(0));
        assertEquals(2, BackendServer.state().users.get("bob").balance, 0.001);
    }
}
