/*
 * Drives the match pickers (the 14-match and R9 pools, basketball, Beidan) through picking,
 * confirming and betting, against BackendServer. Picks are made by finding CheckBoxes by their
 * label with boxes(). confirm() presses the confirm button and opens the JingcaiConfirmActivity it
 * starts. bet() presses the bet button and compares State's last bet before and after to tell
 * whether one was booked. betAgain() reopens a booked bet's record and bets it again, and the last
 * test checks how the accelerometer listener is registered across the picker's lifecycle.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.v1.guess.R;
import com.v1.guess.server.State;
import com.v1.guess.server.BackendServer;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The match pickers as the lottery hall opens them: the matches on sale from the stand-in, picked, confirmed and bet. */
@RunWith(RobolectricTestRunner.class)
public class MatchPickersTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The pickers' badge animation (nineoldandroids, one handler a thread) outlives the test's main
     * looper; left running it keeps later tests' animations from being scheduled.
     */
    @After
    public void endAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private static List<CheckBox> boxes(View root, String text) {
        // Matches on the exact label text and collects in depth-first view-tree order, so index 0
        // is the first such box in the layout.
        List<CheckBox> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<CheckBox> found) {
        // A matching CheckBox is not searched further. A CheckBox with other text is not a
        // ViewGroup, so it is skipped.
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            found.add((CheckBox) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    @Test
    public void fourteenMatchesArePickedInEveryMatchAndNineInR9() throws Exception {
        // 14 passed as the match count gives the every-match game; the same call with 9, below,
        // gives R9.
        ShengfuRenJiuActivity sfc = Screens.start(ShengfuRenJiuActivity.class,
                ShengfuRenJiuActivity.createIntent(RuntimeEnvironment.getApplication(), false, 14, "", "1", false, false));
        View page = sfc.getWindow().getDecorView();
        // One box labelled "3" per listed match, so 14 boxes means 14 matches are on sale.
        List<CheckBox> wins = boxes(page, "3");
        assertEquals(14, wins.size());
        for (int i = 0; i < 13; i++) {
            wins.get(i).setChecked(true);
        }
        Screens.find(page, TextView.class, "确认投注").performClick();
        // With 13 of the 14 matches picked, confirming is refused with a toast.
        assertEquals("每场比赛至少选择一个结果", ShadowToast.getTextOfLatestToast());
        wins.get(13).setChecked(true);
        // A second pick on the first match makes the note count 2 * 1^13 = 2, hence betcount 2.
        boxes(page, "1").get(0).setChecked(true);
        Screens.find(page, TextView.class, "确认投注").performClick();
        Intent confirm = shadowOf(sfc).getNextStartedActivity();
        assertEquals(ShiSiChangQRActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, confirm.getIntExtra("betcount", -1));
        ShiSiChangQRActivity bet = Screens.start(ShiSiChangQRActivity.class, confirm);
        ListView picks = bet.findViewById(R.id.zucaiqr_selball_list);
        // The confirm list has one row per match, footers excluded.
        assertEquals(14, picks.getAdapter().getCount() - picks.getFooterViewsCount());

        ShengfuRenJiuActivity r9 = Screens.start(ShengfuRenJiuActivity.class,
                ShengfuRenJiuActivity.createIntent(RuntimeEnvironment.getApplication(), false, 9, "", "1", false, false));
        wins = boxes(r9.getWindow().getDecorView(), "3");
        for (int i = 0; i < 8; i++) {
            wins.get(i).setChecked(true);
        }
        Screens.find(r9.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        // Eight picked matches fall short of the nine R9 needs.
        assertEquals("请至少选择9场比赛", ShadowToast.getTextOfLatestToast());
        wins.get(8).setChecked(true);
        wins.get(9).setChecked(true);
        Screens.find(r9.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        // nine of the ten picked matches, one pick each: ten notes
        assertEquals(10, shadowOf(r9).getNextStartedActivity().getIntExtra("betcount", -1));
    }

    private static State.Bet lastBet() {
        // Walks every bet and keeps the final one in the map's iteration order; returns null when
        // there are no bets.
        State.Bet last = null;
        for (State.Bet b : BackendServer.state().bets.values()) {
            last = b;
        }
        return last;
    }

    /** Confirms the picker's picks and opens the confirm screen it starts. */
    private static JingcaiConfirmActivity confirm(Activity picker) throws Exception {
        Screens.find(picker.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        Intent confirm = shadowOf(picker).getNextStartedActivity();
        assertEquals(JingcaiConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        return Screens.start(JingcaiConfirmActivity.class, confirm);
    }

    /** Bets on the confirm screen; true when the stand-in booked a new bet. */
    private static boolean bet(JingcaiConfirmActivity confirm) throws Exception {
        State.Bet before = lastBet();
        confirm.findViewById(R.id.shuzicaiconfirm_btn_touzhu).performClick();
        Screens.settle();
        // Compared by reference: a different last Bet object means a new one was booked. settle()
        // first lets the request and its reply finish.
        return lastBet() != before;
    }

    /** Opens the bet's record as the order list does and bets it again (抄单): the confirm screen it starts. */
    private static JingcaiConfirmActivity betAgain(State.Bet booked) throws Exception {
        // Uses the booked bet's id for both id arguments, and its lotteryId.
        SavedBetRecordInfoActivity record = Screens.start(SavedBetRecordInfoActivity.class, SavedBetRecordInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), booked.id, booked.id, booked.lotteryId, "", "alice", "", "HAVEORDERID"));
        record.findViewById(R.id.betrecordinfo_btn_continuebuy).performClick();
        return Screens.start(JingcaiConfirmActivity.class, shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void basketballPicksFromTheHallAreBetAndTheirRecordBetsThemAgain() throws Exception {
        Screens.login("alice", "alice123");
        State.User alice = BackendServer.state().users.get("alice");
        // the halls' lotteries as the start screen stores them from the stand-in
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "showAndroid_6", "201,200");
        LotteryListActivity hall = Screens.start(LotteryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), LotteryListActivity.class));
        // a tap on the grid's cell, as the hall's other tests tap it
        com.sylevo.cp365.Screens.tap(hall.getWindow().getDecorView(), "竞彩篮球");
        // Tapping 竞彩篮球 in the hall starts the basketball picker, which is opened from that started
        // intent.
        JingcaiBasketBallActivity basket = Screens.start(JingcaiBasketBallActivity.class, shadowOf(hall).getNextStartedActivity());
        boxes(basket.getWindow().getDecorView(), "主负").get(0).setChecked(true);
        boxes(basket.getWindow().getDecorView(), "主胜").get(0).setChecked(true);
        // the match as the picker lists it, the guest first: "league guest vs host"
        String teams = Screens.find(basket.getWindow().getDecorView(), TextView.class, " vs ").getText().toString().split(" ", 2)[1];
        JingcaiConfirmActivity confirm = confirm(basket);
        // The confirm row shows the teams, two spaces, then the picks joined by a comma.
        assertNotNull(Screens.find(confirm.getWindow().getDecorView(), TextView.class, teams + "  主负,主胜"));
        double crystal = alice.crystal;
        assertTrue(bet(confirm));
        State.Bet booked = lastBet();
        assertEquals("200", booked.lotteryId);
        assertEquals(4, booked.amount, 0.001);
        assertEquals(1, booked.multiple);
        // Two picks on one single-match game at multiple 1 cost 4, so 2 per note. The content
        // starts with the lottery id 200.
        assertTrue(booked.content, booked.content.startsWith("200|06|单关|2|1|4|"));
        // The cost comes off the crystal field, the bonus credit, and the test does not check
        // balance.
        assertEquals(crystal - 4, alice.crystal, 0.001);

        JingcaiConfirmActivity again = betAgain(booked);
        // Betting again from the record restores the same match and both picks.
        assertNotNull(Screens.find(again.getWindow().getDecorView(), TextView.class, teams + "  主负,主胜"));
        assertTrue(bet(again));
        assertTrue(lastBet().content, lastBet().content.startsWith("200|06|单关|2|1|4|"));
    }

    @Test
    public void beidanPicksAreBetWithinTheBalanceOnly() throws Exception {
        Screens.login("alice", "alice123");
        State.User alice = BackendServer.state().users.get("alice");
        BeiDanActivity beidan = Screens.start(BeiDanActivity.class,
                BeiDanActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, false));
        Screens.find(beidan.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        // Confirming with nothing picked is refused.
        assertEquals("请至少选择1场比赛", ShadowToast.getTextOfLatestToast());
        boxes(beidan.getWindow().getDecorView(), "胜").get(0).setChecked(true);
        boxes(beidan.getWindow().getDecorView(), "平").get(0).setChecked(true);
        JingcaiConfirmActivity confirm = confirm(beidan);
        double crystal = alice.crystal;
        // a multiple whose sum passes the balance
        ((TextView) confirm.findViewById(R.id.jingcaiconfirm_tv_beitou)).setText(String.valueOf((int) crystal / 4 + 1));
        // The (int) cast applies to crystal before the division. With crystal 101.5, the multiple
        // is 101/4+1 = 26, costing 26*4 = 104 > 101.5, so no bet is booked and the 彩金不足 dialog
        // shows.
        assertFalse(bet(confirm));
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "彩金不足"));
        ((TextView) confirm.findViewById(R.id.jingcaiconfirm_tv_beitou)).setText("1");
        // With multiple 1 the cost of 4 fits the balance, and the bet is booked.
        assertTrue(bet(confirm));
        State.Bet booked = lastBet();
        assertEquals("400", booked.lotteryId);
        assertTrue(booked.content, booked.content.startsWith("400|01|单关|2|1|4|"));
        assertEquals(crystal - 4, alice.crystal, 0.001);

        JingcaiConfirmActivity again = betAgain(booked);
        // The re-bet confirm screen shows the record's picks as "胜,平".
        assertNotNull(Screens.find(again.getWindow().getDecorView(), TextView.class, "胜,平"));
    }

    @Test
    public void thePickersShakeListenerStopsWhenTheScreenIsLeft() throws Exception {
        // Only create() is run at first, so the accelerometer can be added before start and resume
        // register any listener.
        ActivityController<BeiDanActivity> screen = Robolectric.buildActivity(BeiDanActivity.class,
                BeiDanActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, false)).create();
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        screen.start().postCreate(null).resume().visible();
        // One listener is registered once the screen is resumed and visible.
        assertEquals(1, sensors.getListeners().size());
        // the user opens another screen and comes back, then closes the picker
        screen.pause().stop().restart().start().resume();
        // After a pause, stop, restart and resume, there is still exactly one listener registered.
        assertEquals(1, sensors.getListeners().size());
        screen.pause().stop().destroy();
        // Destroying the screen leaves no listener registered.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
