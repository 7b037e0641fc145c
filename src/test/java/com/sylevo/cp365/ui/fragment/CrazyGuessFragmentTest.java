/*
 * Drives the 竞猜 tab of HomeTabActivity against the backend started for the class, and reads the
 * server's State directly to choose expected data, seed users and inspect their gold. Each test
 * opens the tab through Screens, acts on views by label or id, and checks the started activities,
 * dialog contents, bet-slip labels or changed gold. Server users are shared by the tests, so a
 * test that depends on sign days or bets first clears or seeds them and reads gold only after
 * logging in. Dialogs are reached through ShadowDialog.getLatestDialog, so each check reads the
 * dialog opened by the step just before it.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.SockerBallListActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // All three labels must be in a single read, so the check fails if any one of the sections
        // is missing.
        assertTrue(shown, shown.contains("1/3") && shown.contains("猜中赢得") && shown.contains("步步赢"));

        // The taps run in this order so that the started list below lines up: 彩票 first, then 步步赢,
        // then 足球比赛 after scrolling to position 8.
        Screens.tap(guess.getView(), "彩票");
        Screens.tap(guess.getView(), "步步赢");
        ((RecyclerView) guess.getView().findViewById(R.id.include_recyclerview)).scrollToPosition(8);
        Screens.settle();
        Screens.tap(guess.getView(), "足球比赛");
        List<String> started = Screens.started(home);
        // Index 0 is the screen opened by 彩票.
        assertEquals(LotteryListActivity.class.getName(), started.get(0));
        // 步步赢 needs an account
        assertEquals(LoginActivity.class.getName(), started.get(1));
        // Index 2 is the football match list opened by the last tap.
        assertEquals(SockerBallListActivity.class.getName(), started.get(2));
    }

    @Test
    public void pickingBothHotMatchesMakesOneTwoMatchBetAndOpensTheConfirmScreen() {
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        List<String> hot = new ArrayList<>();
        State state = BackendServer.state();
        // Collects the home teams of matches whose status at the server's current time is 0 and
        // that are not basketball, in the map's iteration order. The size check keeps at most two
        // names, and get(1) below throws if the server has fewer than two such matches.
        for (State.Match m : state.matches.values()) {
            if (m.status(state.now()) == 0 && !m.basketball() && hot.size() < 2) {
                hot.add(m.home);
            }
        }
        String shown = Screens.texts(guess);
        assertTrue(shown, shown.contains(hot.get(0)) && shown.contains(hot.get(1)));

        View matches = guess.getView().findViewById(R.id.ll_football_container);
        // The two picks come from children 0 and 2 of the container. The assertions below expect
        // them to form one bet over two matches.
        Screens.click(((android.view.ViewGroup) matches).getChildAt(0).findViewById(R.id.football_item_ll_winsp));
        Screens.click(((android.view.ViewGroup) matches).getChildAt(2).findViewById(R.id.football_item_ll_losesp));
        Screens.settle();
        View view = guess.getView();
        // Two matches with one pick each make a single 2串1 combination, so the count is 1 and the
        // money 2: 1 bet at 2 each.
        assertEquals("2串1", ((TextView) view.findViewById(R.id.jcfootball_tv_chuanfa)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.jcfootball_tv_betcount)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.jcfootball_tv_money)).getText().toString());

        Screens.click(view.findViewById(R.id.jcfootball_btn_ok));
        // getNextStartedActivity takes the next intent the activity started, here the one sent by
        // the OK button.
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertEquals(FootballGameConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void afterARotationConfirmingThePassesOfTwoPicksKeepsTheBet() {
        Screens.clicksOn();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "checkhongbao", true);
        ActivityController<HomeTabActivity> controller = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class)).setup();
        Screens.settle();
        // recreate destroys and rebuilds the activity as a rotation would, so the fragment looked
        // up next is the new instance, not the one created by setup.
        HomeTabActivity home = controller.recreate().get();
        Screens.settle();
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        View matches = guess.getView().findViewById(R.id.ll_football_container);
        Screens.click(((android.view.ViewGroup) matches).getChildAt(0).findViewById(R.id.football_item_ll_winsp));
        Screens.click(((android.view.ViewGroup) matches).getChildAt(2).findViewById(R.id.football_item_ll_losesp));
        // Opening the pass chooser and confirming it unchanged must leave the 2串1 pass and the
        // count of 1 as they were after the rebuild.
        Screens.click(guess.getView().findViewById(R.id.jcfootball_tv_chuanfa));
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2串1", ((TextView) guess.getView().findViewById(R.id.jcfootball_tv_chuanfa)).getText().toString());
        assertEquals("1", ((TextView) guess.getView().findViewById(R.id.jcfootball_tv_betcount)).getText().toString());
    }

    @Test
    public void signInDialogOpensWhenTheTabComesBackAndClaimsTheDaysGold() {
        // zhao's sign days are cleared first, so earlier tests cannot leave today already signed.
        State.User zhao = BackendServer.state().users.get("zhao");
        zhao.signDays.clear();
        Screens.logIn("zhao", "zhao1234");
        // Gold is read after login and before the claim, so the difference below is the claim
        // alone.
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
        // The success dialog must show the exact gain. For example, gold going from 100 to 130
        // shows "+30".
        assertEquals("+" + (zhao.gold - gold), ((TextView) success.findViewById(R.id.continue_gold_num)).getText().toString());
        // Claiming closes the sign-in dialog and leaves only the success dialog open.
        assertTrue(!signIn.isShowing());
    }

    @Test
    public void headerLabelsOpenWhatTheySayAndMissionsTakePart() {
        Screens.logIn("alice", "alice123");
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        Screens.tap(guess.getView(), "签到");
        // The sign-in dialog is recognised by its sign button, and it is dismissed before the next
        // tap.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.everyday_status_btn) != null);
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(guess.getView(), "排行");
        Dialog rank = ShadowDialog.getLatestDialog();
        // The rank dialog is told apart from the sign-in dialog by the missing sign button. Its
        // texts are the failure message.
        assertTrue(Screens.texts(rank.getWindow().getDecorView()), rank.findViewById(R.id.everyday_status_btn) == null);
        rank.dismiss();

        // a logged-in user recharges from the second mission
        Screens.tap(guess.getView(), "任务");
        Dialog missions = ShadowDialog.getLatestDialog();
        Screens.click(missions.findViewById(R.id.mission_1));
        Screens.click(missions.findViewById(R.id.mission_take_part));
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Taking part closes the missions dialog as well as starting the recharge screen.
        assertTrue(!missions.isShowing());
    }

    @Test
    public void tenDaysInARowOpenTheFirstBoxOnce() {
        State state = BackendServer.state();
        State.User wang = state.users.get("wang");
        // Marks each of the ten days before today as signed, d days back from the server's time.
        // The 24L keeps the product in long: 10 days is 864,000,000 ms.
        for (int d = 1; d <= 10; d++) {
            wang.signDays.add(State.day(state.now() - d * 24L * 3600 * 1000));
        }
        Screens.logIn("wang", "wang1234");
        long gold = wang.gold;
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        Screens.tap(guess.getView(), "签到");
        Dialog signIn = ShadowDialog.getLatestDialog();
        // Ten days in a row show the ten-day box's status, while the twenty-day one stays
        // invisible.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.box_get_status_ten).getVisibility());
        assertEquals(View.INVISIBLE, signIn.findViewById(R.id.box_get_status_twenty).getVisibility());
        // twenty days are not reached: nothing is paid
        Screens.click(signIn.findViewById(R.id.box_twenty_layout));
        Screens.click(signIn.findViewById(R.id.box_ten_layout));
        Screens.settle();
        // Only the ten-day box pays, so gold rises by exactly 200.
        assertEquals(gold + 200, wang.gold);

        Screens.tap(guess.getView(), "签到");
        signIn = ShadowDialog.getLatestDialog();
        // A second click on the ten-day box pays nothing, and today's sign-in adds 70, so the
        // total gain is 200 + 70 = 270.
        Screens.click(signIn.findViewById(R.id.box_ten_layout));
        Screens.click(signIn.findViewById(R.id.everyday_status_btn));
        Screens.settle();
        // the eleventh day in a row pays the week's top 70, the box is not paid twice
        assertEquals(gold + 270, wang.gold);
    }

    @Test
    public void leaderboardAnswersEachBoardAndPeriod() {
        State state = BackendServer.state();
        State.User bob = state.users.get("bob");
        // a week ago is always last week; bob has no other guess
        State.Bet bet = state.bet(bob, "football", "201", "", "2:3", java.util.Arrays.asList("2:3"), 1, 700,
                state.now() - 7 * 24L * 3600 * 1000);
        state.settle(bet);
        Screens.logIn("alice", "alice123");
        HomeTabActivity home = Screens.home(0);
        CrazyGuessFragment guess = Screens.fragment(home, CrazyGuessFragment.class);
        Screens.tap(guess.getView(), "排行");
        View rank = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(rank.findViewById(R.id.leaderboard_tv_tuhao));
        // The current period is shown first, and it must not list bob.
        assertTrue(Screens.texts(rank), !Screens.texts(rank).contains(bob.nick));
        Screens.click(rank.findViewById(R.id.rank_tv_last));
        assertTrue(Screens.texts(rank), Screens.texts(rank).contains(bob.nick + " | 700"));
        Screens.click(rank.findViewById(R.id.leaderboard_tv_profit));
        Screens.click(rank.findViewById(R.id.rank_tv_last));
        // The profit board shows bonus minus amount cast to long. For example, a bonus of 1400.0
        // on 700 shows "700".
        assertTrue(Screens.texts(rank), Screens.texts(rank).contains(bob.nick + " | " + (long) (bet.bonus - bet.amount)));
    }
}
