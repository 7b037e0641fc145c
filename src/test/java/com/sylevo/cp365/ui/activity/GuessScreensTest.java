/*
 * Drives the guessing and lottery screens under Robolectric against the BackendServer, mostly
 * through Screens and Taps helpers. Each test logs in, opens a screen from its intent, taps or
 * clicks, lets requests settle and then checks the server's shared State. Bets are read back with
 * lastBet, which depends on the bets map's iteration order ending with the newest. Several flows
 * chain screens: the champion page starts the confirm screen, the confirm screen starts the follow
 * screen, and the bet records start the record detail. Tests that change a user's balance,
 * credits, station or shield list put them back, some of them in finally blocks.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.fragment.BetOrderFragment;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.zentarex.control.AfterBuyLotteryDialog;
import com.zentarex.control.AlarmDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The guessing and lottery screens: guess records and order detail, the gold leaderboard, following
 * a match, champion bets paid from the balance, follow bets, bet details and betting stations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GuessScreensTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        // Runs before every test, ahead of any tap.
        Taps.clicksTakeEffect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static State.User user(String name) {
        return BackendServer.state().users.get(name);
    }

    /** The bet the stand-in took last. */
    private static State.Bet lastBet() {
        // Stays null when the server holds no bets. Otherwise the loop ends on the last value in
        // iteration order.
        State.Bet last = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            last = b;
        }
        return last;
    }

    @Test
    public void footballGuessRecordOpensItsOrderDetail() {
        Screens.logIn("alice", "alice123");
        FootballGameRecordActivity records = Screens.open(FootballGameRecordActivity.class, new Intent(app(), FootballGameRecordActivity.class));
        assertTrue(Screens.texts(records).contains("100金币"));
        Screens.tap(records.getWindow().getDecorView(), "100金币");
        FootballGameDetailActivity detail = Screens.open(FootballGameDetailActivity.class, Taps.started(records, FootballGameDetailActivity.class));
        String shown = Screens.texts(detail);
        // the tapped record is alice's newest 100-gold guess (other tests may have added one before the seed's)
        State.Bet bet = BackendServer.state().bets.get(shown.replaceAll("(?s).*订单号(\\w+).*", "$1"));
        assertTrue(shown, bet != null && "alice".equals(bet.user) && bet.amount == 100 && shown.contains("花费100金币"));
    }

    @Test
    public void recordsScreenShowsTheFootballGuessUnderItsTab() {
        Screens.logIn("alice", "alice123");
        GameRecordActivity records = Screens.open(GameRecordActivity.class, new Intent(app(), GameRecordActivity.class).putExtra("index", 3));
        assertTrue(Screens.texts(records), Screens.texts(records).contains("100金币"));
    }

    @Test
    public void betRecordsListTheSportsLotteryBets() {
        Screens.logIn("alice", "alice123");
        BetRecordActivity records = Screens.open(BetRecordActivity.class, BetRecordActivity.newChangeIntent(app(), "全部预约", "1"));
        // 竞彩足球 picked in the lottery filter, as other tests' later bets push the seeded one down
        Screens.fragment(records, BetOrderFragment.class).switchLottery(records.getLotteryId(1));
        Screens.settle();
        assertTrue(Screens.texts(records), Screens.texts(records).contains("竞彩足球"));
    }

    @Test
    public void leagueFilterHandsTheChosenLeaguesBackToTheScores() {
        // Opens the home screen at tab index 2, whose filter button starts the league filter.
        HomeTabActivity home = Screens.home(2);
        Taps.click(home.findViewById(R.id.filter));
        Intent open = Taps.started(home, NewScoreLiveFootballFilterActivity.class);
        NewScoreLiveFootballFilterActivity filter = Screens.open(NewScoreLiveFootballFilterActivity.class, open);
        Screens.tap(filter.getWindow().getDecorView(), "西甲");
        shadowOf(filter).clickMenuItem(R.id.scorelive_menu_confirm);
        assertTrue(filter.isFinishing());
        // The chosen league must come back in the result intent under SELECTED_LEAGUE_KEY.
        assertTrue(shadowOf(filter).getResultIntent().getStringArrayListExtra(NewScoreLiveFootballFilterActivity.SELECTED_LEAGUE_KEY).contains("西甲"));
    }

    @Test
    public void matchIsFollowedAndUnfollowedFromItsDetail() {
        Screens.logIn("alice", "alice123");
        ScoreLiveMatchDetailsActivity match = Screens.open(ScoreLiveMatchDetailsActivity.class,
                IntentHelper.getScoreLiveIntent(app(), "4", "201", "", "", ""));
        // The unenable item follows the match and the enable item unfollows it; each request is
        // settled before the check.
        shadowOf(match).clickMenuItem(R.id.scorelive_attention_unenable);
        Screens.settle();
        assertTrue(user("alice").matchFollows.contains("4"));
        shadowOf(match).clickMenuItem(R.id.scorelive_attention_enable);
        Screens.settle();
        assertTrue(!user("alice").matchFollows.contains("4"));
    }

    /** Types the multiple 50 on the confirm screen's keypad. */
    private static void typeMultipleFifty(JingcaiConfirmActivity confirm) {
        // Opens the keypad, then types 5, 0 and 确定.
        Screens.click(confirm.findViewById(R.id.jingcaiconfirm_ll_beitou));
        View keypad = confirm.findViewById(R.id.include_ll_inputnum);
        Screens.tap(keypad, "5");
        Screens.tap(keypad, "0");
        Screens.tap(keypad, "确定");
    }

    /** Picks the champion 曼联 and opens the confirm screen the champion page starts. */
    private static JingcaiConfirmActivity championConfirm() {
        ChampionActivity champion = Screens.open(ChampionActivity.class, ChampionActivity.createChampionIntent(app()));
        Screens.tap(champion.getWindow().getDecorView(), "曼联");
        champion.findViewById(R.id.jclottery_selOK).performClick();
        // Opens the confirm screen from the intent the champion page queued.
        return Screens.open(JingcaiConfirmActivity.class, Taps.started(champion, JingcaiConfirmActivity.class));
    }

    @Test
    public void championPickIsPaidInCreditsAndItsDetailOpens() {
        Screens.logIn("alice", "alice123");
        double before = user("alice").crystal;
        JingcaiConfirmActivity confirm = championConfirm();
        confirm.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        Screens.settle();
        // The single champion pick costs 2 credits and no balance.
        assertEquals(before - 2, user("alice").crystal, 0.001);
        State.Bet bet = lastBet();
        // Pressing OK on the after-purchase dialog starts the saved-record screen checked below.
        Taps.click(Taps.shown(AfterBuyLotteryDialog.class).findViewById(R.id.control_alarmdialog_ok));
        // its detail screen (BetRecordInfoFragment) opens with the bet's number
        assertEquals(bet.id, Taps.started(confirm, SavedBetRecordInfoActivity.class).getStringExtra("LONGPROJECTNUM"));
    }

    @Test
    public void sportsLotteryBetWithoutRealNameAsksToCompleteTheProfile() {
        Screens.logIn("bob", "bob12345");
        double before = user("bob").balance;
        JingcaiConfirmActivity confirm = championConfirm();
        confirm.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        Screens.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("为了更好的保护您的权益，请先完善您的个人信息"));
        // The profile prompt appears before any charge, so bob's balance is unchanged.
        assertEquals(before, user("bob").balance, 0.001);
    }

    @Test
    public void followBetIsStartedWithTheAgreementAndACommission() {
        Screens.logIn("alice", "alice123");
        double before = user("alice").balance, credits = user("alice").crystal;
        // Credits are raised to 200 while the screens are set up and put back before the final
        // confirm. The charge is then taken from the balance: a multiple of 50 at 2 each is 100.
        user("alice").crystal = 200;
        JingcaiConfirmActivity confirm = championConfirm();
        typeMultipleFifty(confirm);
        assertEquals("50", ((TextView) confirm.findViewById(R.id.jingcaiconfirm_tv_beitou)).getText().toString());
        Taps.click(confirm.findViewById(R.id.shuzicaiconfirm_btn_gendan));
        GenDanAcitivity follow = Screens.open(GenDanAcitivity.class, Taps.started(confirm, GenDanAcitivity.class));
        Taps.click(follow.findViewById(R.id.tv_rate_5));
        Taps.click(follow.findViewById(R.id.btn_next_step));
        user("alice").crystal = credits;
        Taps.click(Taps.shown(AlarmDialog.class).findViewById(R.id.control_alarmdialog_ok));
        Screens.settle();
        assertEquals(before - 100, user("alice").balance, 0.001);
        State.Bet plan = lastBet();
        assertEquals("5", plan.follow);
        // two followers, booked (unpaid) in the stand-in as no screen joins a plan
        for (String follower : new String[]{"bob", "zhao"}) {
            // Books each follower at amount 20, unpaid, and links the bet to the plan by id.
            State.Bet joined = BackendServer.state().bet(user(follower), "follow", plan.lotteryId, plan.issue, plan.content, plan.picks, 10, 20, 0);
            joined.follow = plan.id;
            plan.followers.add(joined);
        }
        // her records open at 发起跟单 (the follow type plus one), where the plan's row opens it under its order number
        BetRecordActivity records = Screens.open(BetRecordActivity.class, BetRecordActivity.newIntent(app(), "1", "全部预约"));
        // Page index 2 is 发起跟单, one past the follow type "1" that is passed in.
        assertEquals(2, records.mViewPager.getCurrentItem());
        // The plan's row is found by its time text.
        Screens.tap(records.startFollowFragment.getView(), plan.time);
        SavedBetRecordInfoActivity record = Screens.open(SavedBetRecordInfoActivity.class, Taps.started(records, SavedBetRecordInfoActivity.class));
        assertTrue(Screens.texts(record).contains("跟单详情 | 跟单列表 | 订单状态"));
        assertEquals(plan.id, record.getIntent().getStringExtra("LONGPROJECTNUM"));
        String followers = Screens.texts(Screens.fragment(record, com.sylevo.cp365.ui.fragment.FollowBuyProgressFragment.class));
        // 5% of each follower's 20 yuan, and of the 40 in all
        assertTrue(followers, followers.contains("佣金 | 2.00") && followers.contains("1.00 | 鲍勃 | 20.00") && followers.contains("1.00 | 赵看球 | 20.00"));
    }

    @Test
    public void followBetSetBackFromPublicTakesTheOnePercentItShows() {
        Screens.logIn("alice", "alice123");
        double before = user("alice").balance, credits = user("alice").crystal;
        user("alice").crystal = 200;
        JingcaiConfirmActivity confirm = championConfirm();
        typeMultipleFifty(confirm);
        Taps.click(confirm.findViewById(R.id.shuzicaiconfirm_btn_gendan));
        GenDanAcitivity follow = Screens.open(GenDanAcitivity.class, Taps.started(confirm, GenDanAcitivity.class));
        // Choosing full public and then half public must leave the displayed rate at 1%, and that
        // rate is stored as the bet's follow value.
        Taps.click(follow.findViewById(R.id.rb_full_public));
        Taps.click(follow.findViewById(R.id.rb_half_public));
        assertEquals("1%", ((TextView) follow.findViewById(R.id.tv_trate)).getText().toString());
        Taps.click(follow.findViewById(R.id.btn_next_step));
        user("alice").crystal = credits;
        try {
            Taps.click(Taps.shown(AlarmDialog.class).findViewById(R.id.control_alarmdialog_ok));
            Screens.settle();
            assertEquals("1", lastBet().follow);
        } finally {
            // Only the balance is restored here; the credits were already put back before the
            // confirm.
            user("alice").balance = before;
        }
    }

    @Test
    public void stationIsSetAsDefaultAndAShieldedOneIsListed() {
        Screens.logIn("alice", "alice123");
        // Opens the station by the username station2, which the server stores as S2.
        Intent open = new Intent(app(), StationInfoActivity.class).putExtra("username", "station2");
        StationInfoActivity station = Screens.open(StationInfoActivity.class, open);
        String shown = Screens.texts(station);
        assertTrue(shown, shown.contains("体彩中心站"));
        // no review, tag or rate that nothing stored gives: no comments, and their list stays closed
        assertTrue(shown, shown.contains(" | (0) | ") && !shown.contains("%"));
        assertEquals(View.GONE, station.findViewById(R.id.tag_ll).getVisibility());
        Screens.click(station.findViewById(R.id.comment_all));
        // With no comments, comment_all starts nothing.
        assertEquals(null, shadowOf(station).getNextStartedActivity());
        try {
            Screens.tap(station.getWindow().getDecorView(), "默认特派");
            assertEquals("S2", user("alice").defaultStation);
            Screens.tap(station.getWindow().getDecorView(), "屏蔽");
            // Accepts the shield confirmation dialog, after which the server lists S2 among
            // alice's shielded stations.
            Taps.confirm();
            assertTrue(user("alice").shielded.contains("S2"));
            ShieldMerchantActivity shielded = Screens.open(ShieldMerchantActivity.class, new Intent(app(), ShieldMerchantActivity.class));
            assertTrue(Screens.texts(shielded).contains("体彩中心站"));
        } finally {
            // Resets the default station to "" and empties the shield list, even if an assertion
            // failed.
            user("alice").defaultStation = "";
            user("alice").shielded.clear();
        }
    }
}
