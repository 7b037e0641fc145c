/*
 * Drives the expert screens under Robolectric against the in-process BackendServer, using fixed
 * xhdpi 360×640 dp qualifiers. Tests open screens through Screens, tap views, call Screens.settle
 * so requests and UI updates finish, and then read or change the server's shared State directly.
 * The accounts and plans are shared by every test in the class, so a test that writes to them
 * undoes its changes afterwards, mostly in finally blocks. The plan-form tests reach fields
 * through the activity's data binding. They confirm each picker row with the same open, choose an
 * index, then tap timeLayout sequence.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.SportReleaseBinding;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.valrovo.expert.data.BettingExpertDetailBean;
import com.valrovo.expert.data.SchemeAthleticsDetailInfo;
import com.valrovo.expert.network.ExpertHttpManager;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The expert screens: an expert's profile with plans to follow and buy, the plans of one match,
 * the "more" lists and the expert hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertScreensTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class, before any test.
        BackendServer.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static State.User user(String name) {
        // Returns the user record held in the server state itself, so writes to its fields change
        // what the server sees on the next request.
        return BackendServer.state().users.get(name);
    }

    /** Opens the plan form and gives its binding. */
    private static SportReleaseBinding releaseForm(Intent intent) {
        SportReleaseActivity release = Screens.open(SportReleaseActivity.class, intent);
        // The first child of android.R.id.content is the inflated layout root. getBinding returns
        // the binding already attached to that root; it does not inflate a new one.
        return DataBindingUtil.getBinding(((ViewGroup) release.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void expertProfileIsFollowedAndItsPlanBoughtFromTheBalance() {
        Screens.logIn("bob", "bob12345");
        // Starting from a known balance of 100 lets the purchase cost be checked exactly.
        user("bob").balance = 100;
        try {
            ExpertDetailBettingActivity expert = Screens.open(ExpertDetailBettingActivity.class,
                    ExpertDetailBettingActivity.createIntent(app(), "wang", "", "0"));
            String shown = Screens.texts(expert);
            assertTrue(shown, shown.contains("王指数") && shown.contains("阿森纳主场必胜"));
            // E2 at 28 yuan less 20%: money with two decimals
            assertTrue(shown, shown.contains("查看方案详情(22.40 | "));
            expert.findViewById(R.id.ll_attention).performClick();
            // Lets the follow request and its callback finish before the server state is read.
            Screens.settle();
            assertTrue(user("bob").follows.contains("wang"));
            expert.findViewById(R.id.tv_act_prodetail_look_detail_three).performClick();
            Screens.settle();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.expert_betting_confirm).performClick();
            Screens.settle();
            // The plan costs 18, so 100 becomes 82. The delta allows for floating-point balances.
            assertEquals(100 - 18, user("bob").balance, 0.001);
            assertTrue(BackendServer.state().plans.get("E1").buyers.contains("bob"));
        } finally {
            // Undoes every change: bob's balance goes back to 2, the follow is removed on both
            // sides (bob's follows and wang's fans), and the purchase is removed from E1's buyers.
            user("bob").balance = 2;
            user("bob").follows.remove("wang");
            user("wang").expert.fans.remove("bob");
            BackendServer.state().plans.get("E1").buyers.remove("bob");
        }
    }

    @Test
    public void aRefusedFollowLetsTheNextTapTryAgain() {
        Screens.logIn("bob", "bob12345");
        ExpertDetailBettingActivity expert = Screens.open(ExpertDetailBettingActivity.class,
                ExpertDetailBettingActivity.createIntent(app(), "wang", "", "0"));
        // The profile is kept so it can be restored once the single refused request has been made.
        State.Expert profile = user("wang").expert;
        // the server refuses this one request
        user("wang").expert = null;
        try {
            expert.findViewById(R.id.ll_attention).performClick();
            Screens.settle();
        } finally {
            // Restoring in finally means wang is an expert again for the retry below, even if the
            // first click throws.
            user("wang").expert = profile;
        }
        // A refused follow must leave no record. The second tap on the same button must then send
        // a new request.
        assertFalse(user("bob").follows.contains("wang"));
        try {
            expert.findViewById(R.id.ll_attention).performClick();
            Screens.settle();
            assertTrue(user("bob").follows.contains("wang"));
        } finally {
            user("bob").follows.remove("wang");
            user("wang").expert.fans.remove("bob");
        }
    }

    @Test
    public void aHistoryRowHiddenForAPlanWithoutMatchesShowsAgainForAPlanWithMatches() {
        ExpertDetailBettingActivity expert = Screens.open(ExpertDetailBettingActivity.class,
                ExpertDetailBettingActivity.createIntent(app(), "wang", "", "0"));
        ListView history = expert.findViewById(R.id.lv_act_prodetail);
        // The adapter's items are the entity objects themselves, so the match list read below is
        // the same list the row binding reads.
        BaseAdapter rows = (BaseAdapter) history.getAdapter();
        List<BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity.MatchsEntity> matches =
                ((BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity) rows.getItem(0)).getMatchs();
        // A copy is kept before clear() because clear empties the very list the adapter uses.
        List<BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity.MatchsEntity> kept = new ArrayList<>(matches);
        // the first plan comes without matches: its row is hidden
        matches.clear();
        rows.notifyDataSetChanged();
        Screens.settle();
        // getChildAt(0) is the row view now bound to the first plan, which has no matches.
        assertEquals(View.GONE, history.getChildAt(0).getVisibility());
        // the list uses that row again for a plan with matches
        matches.addAll(kept);
        rows.notifyDataSetChanged();
        Screens.settle();
        // The row view is reused for the refilled plan, so binding must set it back to VISIBLE and
        // not keep GONE from the previous bind.
        assertEquals(View.VISIBLE, history.getChildAt(0).getVisibility());
    }

    @Test
    public void matchPlansListTheExpertsPlansForThatMatch() {
        SportCompetitionSchemeActivity plans = Screens.open(SportCompetitionSchemeActivity.class,
                SportCompetitionSchemeActivity.createIntent(app(), "4", ""));
        String shown = Screens.texts(plans);
        assertTrue(shown, shown.contains("王指数") && shown.contains("周一004") && shown.contains("18"));
    }

    @Test
    public void matchPlansKeepTheirRowSpacingWhenPulledToRefresh() throws Exception {
        SportCompetitionSchemeActivity plans = Screens.open(SportCompetitionSchemeActivity.class,
                SportCompetitionSchemeActivity.createIntent(app(), "4", ""));
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        // The count is taken before the pull. A refresh that added its spacing decoration again
        // would raise it.
        int decorations = list.getItemDecorationCount();
        Screens.pullToRefresh(plans.findViewById(R.id.ptrFrameLayout));
        assertEquals(decorations, list.getItemDecorationCount());
    }

    @Test
    public void matchPlansPulledToRefreshWithoutANetworkStopSpinning() throws Exception {
        SportCompetitionSchemeActivity plans = Screens.open(SportCompetitionSchemeActivity.class,
                SportCompetitionSchemeActivity.createIntent(app(), "4", ""));
        // Turned back off in finally, so later tests reach the expert service again even if an
        // assertion fails.
        Screens.expertOffline(true);
        try {
            PtrFrameLayout frame = plans.findViewById(R.id.ptrFrameLayout);
            Screens.pullToRefresh(frame);
            // The failed refresh must still end the refresh state, or the header would keep
            // spinning.
            assertFalse(frame.isRefreshing());
        } finally {
            Screens.expertOffline(false);
        }
    }

    @Test
    public void moreListShowsTheExperts() {
        ExpertPieMoreActivity more = Screens.open(ExpertPieMoreActivity.class, ExpertPieMoreActivity.createIntent(app(), 1));
        String shown = Screens.texts(more);
        assertTrue(shown, shown.contains("王指数"));
    }

    @Test
    public void expertHubOpensPublishingForAnExpertAndAsksOthersToCompleteTheirProfile() {
        // wang, opened with true, gets the publishing form. bob, opened with false below, gets a
        // dialog and no started activity.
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

    @Test
    public void basketballPlanIsPublishedAtThePriceTheExpertPicks() {
        Screens.logIn("zhao", "zhao1234");
        // Arguments 0, 0, 1 open the form as a basketball plan, which shows the kind label 篮彩.
        SportReleaseBinding form = releaseForm(SportReleaseActivity.newIntent(app(), 0, 0, 1));
        assertEquals("篮彩", form.kindTv.getText().toString());
        // date, league, match, then the 价格 row: each opens the picker, the first or second entry is confirmed
        for (View row : new View[]{form.timeTwoLayout, form.sportTv, form.playLayout, form.playTwoLayout}) {
            assertTrue(row.isShown());
            row.performClick();
            // Index 1 is chosen only for the price row; it gives the price of 8 asserted after
            // publishing. Every other row takes its first entry.
            form.pickerView.setValue(row == form.playTwoLayout ? 1 : 0);
            form.timeLayout.performClick();
            Screens.settle();
        }
        // the match's own play and line: 让分胜负 at its handicap, the guest's odds then the host's
        State.Match match = BackendServer.state().matches.values().stream()
                .filter(m -> form.matchOneTv.getText().toString().startsWith(m.no)).findFirst().get();
        // The play and its line are filled from the chosen match's own record and are not picked
        // by the user.
        assertEquals("让分胜负", form.playBasketballTv.getText().toString());
        assertEquals("主" + match.handicap, form.matchLabel.getText().toString());
        assertEquals("客(" + match.rqLose + ")", form.basketballResultLeft.getText().toString());
        form.basketballResultLeft.setChecked(true);
        form.titleEdit.setText("客队稳赢");
        // new char[100] holds 100 NUL characters, and each one becomes 稳, giving a 100-character
        // reason.
        form.reasonEdit.setText(new String(new char[100]).replace("\0", "稳"));
        // The plan count is taken first, so the check below proves exactly one plan was added.
        int before = BackendServer.state().plans.size();
        form.sportsLayout.performClick();
        Screens.settle();
        assertEquals(before + 1, BackendServer.state().plans.size());
        // reduce keeps the last value in the map's iteration order, and the test takes that as the
        // plan just published.
        State.Plan plan = BackendServer.state().plans.values().stream().reduce((a, b) -> b).get();
        assertEquals("zhao", plan.expert);
        assertTrue(BackendServer.state().match(plan.matchIds.get(0)).basketball());
        assertEquals(8, plan.price, 0.001);
        // Removes the plan and lowers zhao's daily publish count by one, so the publishing tests
        // that follow start from the same count.
        BackendServer.state().plans.remove(plan.id);
        user("zhao").expert.publishedToday--;
    }

    @Test
    public void aTwoMatchPlansFirstMatchPickerKeepsTheFirstLeaguesGamesAfterTheSecondLeagueIsPicked() {
        Screens.logIn("zhao", "zhao1234");
        // Arguments 0, 1, 0 open a two-match form, labelled 2串1.
        SportReleaseBinding form = releaseForm(SportReleaseActivity.newIntent(app(), 0, 1, 0));
        assertEquals("2串1", form.kindTv.getText().toString());
        // a day with football matches of two leagues still to play
        String day = BackendServer.state().matches.values().stream()
                .filter(m -> !m.basketball() && m.status(BackendServer.state().now()) == 0)
                .collect(Collectors.groupingBy(m -> State.date(m.start),
                        Collectors.mapping(m -> m.leagueId, Collectors.toSet())))
                .entrySet().stream().filter(e -> e.getValue().size() > 1).findFirst().get().getKey();
        // The day is chosen by the index of its label among the picker's displayed values.
        form.timeTwoLayout.performClick();
        form.pickerView.setValue(Arrays.asList(form.pickerView.getDisplayedValues()).indexOf(day));
        form.timeLayout.performClick();
        Screens.settle();
        // first league and its first match, then the second league
        for (View row : new View[]{form.sportTv, form.playLayout, form.playOneLayout}) {
            row.performClick();
            // Index 1 is used only for playOneLayout, so the second league differs from the first.
            form.pickerView.setValue(row == form.playOneLayout ? 1 : 0);
            form.timeLayout.performClick();
            Screens.settle();
        }
        String first = form.matchOneTv.getText().toString();
        form.playLayout.performClick();
        // Reopening the first match picker must still list the first league's match at the top,
        // and not the second league's games.
        assertEquals(first, form.pickerView.getDisplayedValues()[0]);
        // and the second match picker the second league's
        form.dateLayout.performClick();
        form.kindLayout.performClick();
        // The second match picker, opened through dateLayout then kindLayout, must not offer the
        // first match.
        assertFalse(Arrays.asList(form.pickerView.getDisplayedValues()).contains(first));
    }

    @Test
    public void planPublishedWithRefundShowsTheBadgeInTheListAndReopensTicked() {
        Screens.logIn("zhao", "zhao1234");
        // Arguments 1, 0, 0 open the form in the kind used for the refund flag; the same intent is
        // reused when reopening below.
        SportReleaseBinding form = releaseForm(SportReleaseActivity.newIntent(app(), 1, 0, 0));
        for (View row : new View[]{form.timeTwoLayout, form.sportTv, form.playLayout, form.playTwoLayout}) {
            row.performClick();
            form.pickerView.setValue(row == form.playTwoLayout ? 1 : 0);
            form.timeLayout.performClick();
            Screens.settle();
        }
        form.oddsWinOne.setChecked(true);
        form.refundCheck.setChecked(true);
        form.titleEdit.setText("主队不败");
        form.reasonEdit.setText(new String(new char[100]).replace("\0", "稳"));
        form.sportsLayout.performClick();
        Screens.settle();
        // Taken as the newest plan by iteration order, the same way as in the basketball test.
        State.Plan plan = BackendServer.state().plans.values().stream().reduce((a, b) -> b).get();
        try {
            assertEquals("主队不败", plan.title);
            ExpertPieMoreActivity more = Screens.open(ExpertPieMoreActivity.class, ExpertPieMoreActivity.createIntent(app(), 1));
            View row = Screens.withText(more.getWindow().getDecorView(), "赵看球");
            // Walks up to the RecyclerView's direct child, the row's item view, so the badge
            // lookup below searches only zhao's row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertTrue(row.findViewById(R.id.expert_item_free).getVisibility() == View.VISIBLE);

            // reopened from the saved plan, as its detail's 重新编辑 does
            SchemeAthleticsDetailInfo saved = ExpertHttpManager.getInstance()
                    .getSchemeAthleticsDetail("expertService,getPlanInfo", plan.id, "zhao", "1").blockingFirst();
            // blockingFirst above waits for the first detail result. The schemeDetailInfo extra
            // then fills the form from that saved plan.
            SportReleaseBinding reopened = releaseForm(SportReleaseActivity.newIntent(app(), 1, 0, 0).putExtra("schemeDetailInfo", saved));
            assertTrue(reopened.refundCheck.isChecked());
        } finally {
            // Undone in finally, so a failed assertion still removes the plan and restores the
            // daily count.
            BackendServer.state().plans.remove(plan.id);
            user("zhao").expert.publishedToday--;
        }
    }
}
