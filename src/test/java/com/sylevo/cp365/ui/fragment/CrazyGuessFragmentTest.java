package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 竞猜 tab: the guess hub, the quick bet on hot matches and the daily sign-in gold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class CrazyGuessFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void hubShowsBannersWinnersAndGamesAndRoutesThem() {
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        ((RecyclerView) guess.getView().findViewById(R.id.include_recyclerview)).scrollToPosition(6);
        Screens.settle();
        String shown = Screens.texts(guess);
        assertTrue(shown, shown.contains("1/3") && shown.contains("猜中赢得") && shown.contains("步步赢"));

        Screens.tap(guess.getView(), "彩票");
        Screens.tap(guess.getView(), "步步赢");
        List<String> started = Screens.started(home);
        assertEquals(LotteryListActivity.class.getName(), started.get(0));
        // 步步赢 needs an account
        assertEquals(LoginActivity.class.getName(), started.get(1));
    }

    @Test
    public void pickingBothHotMatchesMakesOneTwoMatchBetAndOpensTheConfirmScreen() {
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        List<String> hot = new ArrayList<>();
        State state = BackendServer.state();
        for (State.Match m : state.matches.values()) {
            if (m.status(state.now()) == 0 && !m.basketball() && hot.size() < 2) {
                hot.add(m.home);
            }
        }
        String shown = Screens.texts(guess);
        assertTrue(shown, shown.contains(hot.get(0)) && shown.contains(hot.get(1)));

        View matches = guess.getView().findViewById(R.id.ll_football_container);
        Screens.click(((android.view.ViewGroup) matches).getChildAt(0).findViewById(R.id.football_item_ll_winsp));
        Screens.click(((android.view.ViewGroup) matches).getChildAt(2).findViewById(R.id.football_item_ll_losesp));
        Screens.settle();
        View view = guess.getView();
        assertEquals("2串1", ((TextView) view.findViewById(R.id.jcfootball_tv_chuanfa)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.jcfootball_tv_betcount)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.jcfootball_tv_money)).getText().toString());

        Screens.click(view.findViewById(R.id.jcfootball_btn_ok));
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertEquals(FootballGameConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void signInDialogOpensWhenTheTabComesBackAndClaimsTheDaysGold() {
        State.User zhao = BackendServer.state().users.get("zhao");
        zhao.lastGain = 0;
        Screens.logIn("zhao", "zhao1234");
        long gold = zhao.gold;
        HomeTabActivity home = Screens.home(1);
        ((TabLayout) home.findViewById(R.id.hometab_tablayout)).getTabAt(0).select();
        Screens.settle();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());

        Screens.click(signIn.findViewById(R.id.everyday_status_btn));
        Screens.settle();
        assertTrue(zhao.gold > gold);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("+" + (zhao.gold - gold), ((TextView) success.findViewById(R.id.continue_gold_num)).getText().toString());
        assertTrue(!signIn.isShowing());
    }
}
