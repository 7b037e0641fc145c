/*
 * Robolectric tests of the horse race game and the draw details, against BackendServer. The race
 * screen is reached through alice's login and the splash. Bets are added as rows per play way and
 * paid with her gold. Server answers are fed straight into onRequestResult under codes 805 and
 * 1583. The stand-alone MatchActivity is driven by idling the main looper with short sleeps
 * between, so its animations advance. Each test first clears the nineoldandroids animations so an
 * earlier race cannot hold up the next. The draw-details tests open yesterday's 七星彩 issue and
 * check its quick bet and its WeChat share.
 */
package com.sylevo.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The 11-choose-5 horse race: the current race and missing counts from the stand-in, and a gold bet on
 * one horse. A lottery's draw details, with the quick bet to its picker and the share to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class HorseGameTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class; tests read and set users' gold in its state directly.
        BackendServer.start();
    }

    /** The race runs on nineoldandroids, one handler a thread: an earlier test's animation left running would hold it up. */
    @Before
    public void endEarlierAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void aHorseIsBetWithGold() throws Exception {
        HorseActivity game = openRace();
        Screens.settle();
        // The countdown label names the last two digits of the current issue: an issue ending in
        // 37 must show "距37场截止".
        String issue = State.horseIssue(System.currentTimeMillis());
        assertNotNull(Screens.find(game.getWindow().getDecorView(), TextView.class, "距" + issue.substring(issue.length() - 2) + "场截止"));
        GridView horses = game.findViewById(R.id.gv);
        View first = horses.getAdapter().getView(0, null, horses);
        // A power other than "-" means the missing counts from the server reached the first
        // horse's cell.
        assertNotEquals("-", ((TextView) first.findViewById(R.id.horse_item_power)).getText().toString());

        State.User alice = BackendServer.state().users.get("alice");
        // Kept to check the charge and to restore the balance after the underfunded attempt.
        long gold = alice.gold;
        horses.performItemClick(first, 0, 0);
        game.findViewById(R.id.yes_btn).performClick();
        // the picked horse flies into the bet list; then horses 2 and 3 to come in first and second
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        horses.performItemClick(horses.getAdapter().getView(1, null, horses), 1, 1);
        horses.performItemClick(horses.getAdapter().getView(2, null, horses), 2, 2);
        // Two horses picked switch the play-way button to 连赢.
        assertEquals("连赢", ((TextView) game.findViewById(R.id.choseplay_btn)).getText().toString());
        game.findViewById(R.id.yes_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        game.findViewById(R.id.bet_btn).performClick();
        String pay = ((TextView) Screens.dialog().findViewById(R.id.betdialog_shouldpay)).getText().toString();
        // Every non-digit is dropped from the amount text, so "应付 20 金币" reads as 20.
        long paid = Long.parseLong(pay.replaceAll("\\D", ""));
        // too little gold: nothing is placed
        alice.gold = paid - 1;
        Screens.dialog().findViewById(R.id.betdialog_confirm).performClick();
        Screens.settle();
        // A refused purchase leaves the balance exactly as set.
        assertEquals(paid - 1, alice.gold);
        Screens.dialog().findViewById(R.id.betresult_dialog_cancle).performClick();
        // With the balance restored, the same bet is placed again and this time is funded.
        alice.gold = gold;
        game.findViewById(R.id.bet_btn).performClick();
        Screens.dialog().findViewById(R.id.betdialog_confirm).performClick();
        // The purchase answers from a background call, so the test waits for the success text
        // before checking the gold.
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "购买成功！") != null);
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "购买成功！"));
        // A placed bet takes exactly the amount the dialog showed.
        assertEquals(gold - paid, alice.gold);

        // 我的竞猜, 金币赛马: a row for each play way
        GameRecordActivity records = Screens.start(GameRecordActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("index", 5));
        // Index 5 opens the gold horse-race records, where each play way bet above needs its own
        // row.
        String shown = com.sylevo.cp365.Screens.texts(records);
        assertTrue(shown, shown.contains("金币赛马 | 独赢") && shown.contains("金币赛马 | 连赢"));
    }

    @Test
    public void nineRowsTakeNoSelectionOfThreePlayWays() throws Exception {
        // The bet list holds at most 10 rows. With 9 already present, a selection that would add
        // rows under several play ways is refused as a whole, with a toast.
        HorseActivity game = openRace();
        GridView horses = game.findViewById(R.id.gv);
        // nine rows of 独赢, one horse each
        for (int i = 0; i < 9; i++) {
            horses.performItemClick(horses.getAdapter().getView(i, null, horses), i, i);
            game.findViewById(R.id.yes_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        }
        // Each confirmed single horse adds one row, so the loop leaves 9.
        assertEquals(9, rows(game));
        // three horses, and 独赢, 连赢 and 单T checked in the play-way dialog
        for (int i = 0; i < 3; i++) {
            horses.performItemClick(horses.getAdapter().getView(i, null, horses), i, i);
        }
        // The play-way dialog decides which play ways the three picked horses are added under.
        game.findViewById(R.id.choseplay_btn).performClick();
        ((android.widget.CheckBox) Screens.dialog().findViewById(R.id.duying)).setChecked(true);
        ((android.widget.CheckBox) Screens.dialog().findViewById(R.id.lianying)).setChecked(true);
        Screens.dialog().findViewById(R.id.dialog_yes_btn).performClick();
        game.findViewById(R.id.yes_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Still 9: the selection would pass 10 rows, so none of it is added, not even the part
        // that would fit.
        assertEquals(9, rows(game));
        assertEquals("最多只能添加10组号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingCountsThatLackANumberAreShown() throws Exception {
        HorseActivity game = openRace();
        // an answer of the missing counts whose second and third places have no count for horse 11 yet
        StringBuilder all = new StringBuilder(), placed = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            all.append(i == 1 ? "" : ",").append("{\"num\":\"").append(String.format("%02d", i)).append("\",\"weiShu\":\"0\",\"missionCount\":1}");
            if (i < 11) {
                placed.append(i == 1 ? "" : ",").append("{\"num\":\"").append(String.format("%02d", i)).append("\",\"weiShu\":\"zs\",\"missionCount\":").append(i + 2).append("}");
            }
        }
        android.os.Message message = android.os.Message.obtain();
        message.obj = new com.google.gson.Gson().fromJson("[{\"lists\":{\"26\":[" + all + "],\"29\":[" + placed + "],\"31\":[" + placed
                + "]},\"qianOneYl\":\"1,2,3,4,5,6,7,8,9,10,11\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.sylevo.caibo.db.DataMissionBall>>() {}.getType());
        // The hand-built list goes through onRequestResult under code 805 without any request to
        // the server.
        game.onRequestResult(805, message);
        GridView horses = game.findViewById(R.id.gv);
        View first = horses.getAdapter().getView(0, null, horses);
        // Horse 01's count from the placed lists is 1 + 2 = 3, and it is shown even though horse
        // 11 lacks an entry.
        assertEquals("3", ((TextView) first.findViewById(R.id.horse_item_power2)).getText().toString());
    }

    /** Alice logs in and the splash opens the race. */
    private static HorseActivity openRace() throws Exception {
        Screens.login("alice", "alice123");
        HorseSplashActivity splash = Screens.start(HorseSplashActivity.class, null);
        // The race is started from the intent the splash issued, so it carries whatever extras the
        // splash set.
        return Screens.start(HorseActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Opens the draw details for lottery id 110, named 七星彩, at the given issue.
     */
    private static HorseLotteryDetailsActivity openSevenStarDraw(String issue) throws Exception {
        return Screens.start(HorseLotteryDetailsActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HorseLotteryDetailsActivity.class)
                        .putExtra("lotteryid", "110").putExtra("issue", issue).putExtra("lotteryname", "七星彩"));
    }

    /**
     * Sums the child rows of the three play-way containers; this total is what the tests check
     * against the 10-row limit.
     */
    private static int rows(HorseActivity game) {
        int n = 0;
        for (int id : new int[]{R.id.playway_duying_ll, R.id.playway_lianying_ll, R.id.playway_dant_ll}) {
            n += ((android.view.ViewGroup) game.findViewById(id)).getChildCount();
        }
        return n;
    }

    @Test
    public void drawDetailsShowTheNumbersAndOpenTheQuickBet() throws Exception {
        // Yesterday's date is used as the issue, and the heading must repeat it after "开奖日期" and
        // two spaces.
        String issue = State.day(System.currentTimeMillis() - 24L * 3600 * 1000);
        HorseLotteryDetailsActivity details = openSevenStarDraw(issue);
        View page = details.getWindow().getDecorView();
        assertNotNull(Screens.find(page, TextView.class, "开奖日期  " + issue));
        assertNotNull(Screens.find(page, TextView.class, "一等奖"));
        // The quick bet must start the seven-star picker as the next activity.
        details.findViewById(R.id.kuaijietouzhu).performClick();
        assertEquals(com.sylevo.caibo.activity.LotterySevenStartActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingTheDrawToWechatKeepsTheDetailsOpen() throws Exception {
        String issue = State.day(System.currentTimeMillis() - 24L * 3600 * 1000);
        HorseLotteryDetailsActivity details = openSevenStarDraw(issue);
        // Share, then the WeChat choice in the dialog; afterwards the details must still be open
        // with the share button visible.
        details.findViewById(R.id.lotterydetails_share_tv).performClick();
        Screens.dialog().findViewById(R.id.control_threelandingdialog_share_qq_weixin).performClick();
        Screens.settle();
        assertFalse(details.isFinishing());
        assertEquals(View.VISIBLE, details.findViewById(R.id.lotterydetails_share_tv).getVisibility());
    }

    @Test
    public void theStandAloneRaceRunsEveryHorse() throws Exception {
        MatchActivity race = Screens.start(MatchActivity.class, null);
        // Eight steps of two looper seconds each, with a short sleep for the animation thread,
        // give about 16 seconds of race. Horses iv, iv5 and iv11 must all end past a translation
        // of 1000.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        for (int id : new int[]{R.id.iv, R.id.iv5, R.id.iv11}) {
            assertTrue(race.findViewById(id).getTranslationX() > 1000);
        }
    }

    @Test
    public void aRaceClosedWhileSlidingInEndsQuietly() throws Exception {
        org.robolectric.android.controller.ActivityController<MatchActivity> race =
                org.robolectric.Robolectric.buildActivity(MatchActivity.class).setup();
        // back before the race layout has slid in
        race.get().finish();
        // Idling after destroy lets any pending slide-in step run; the activity must simply end up
        // destroyed without an error.
        race.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(race.get().isDestroyed());
    }

    @Test
    public void aRaceLeftAndReturnedToShowsItsRanksOnce() throws Exception {
        // the race is the top screen, so its ranks may show
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), MatchActivity.class);
        // With MatchActivity reported as the top task, the race counts as being in front and may
        // show its ranks.
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        org.robolectric.android.controller.ActivityController<MatchActivity> race =
                org.robolectric.Robolectric.buildActivity(MatchActivity.class).setup();
        // the user leaves the app and comes back before the horses start
        race.pause().stop().restart().resume();
        // Twenty looper seconds let the race finish; leaving and returning must still produce
        // exactly one shown dialog.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aClosedRaceIsRunOnceDrawnAndShowsItsResult() throws Exception {
        HorseActivity game = openRace();
        Screens.settle();
        // the countdown, the last draw, the horses and the bet button are on the screen
        for (int id : new int[]{R.id.lastissue_fragment_tv_time, R.id.lastnumber1, R.id.gv, R.id.bet_btn}) {
            // The resource name is the assertion message, so a failure names the view that was off
            // screen.
            assertTrue(game.getResources().getResourceEntryName(id), game.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // race 50 is on sale; 49 has closed and is not drawn yet, then its draw comes
        game.onRequestResult(1583, issueInfo("261216050", "00:09:50", "261216048#02,04,06,08,10"));
        // The last result still names 48 while 49 has closed, so the wait label shows and no race
        // view exists yet.
        assertEquals(View.VISIBLE, game.findViewById(R.id.lastissue_fragment_tv_wait).getVisibility());
        assertEquals(null, game.findViewById(R.id.race));
        // The second answer brings 49's draw of 07,03,11,01,09, which starts the race.
        game.onRequestResult(1583, issueInfo("261216050", "00:08:00", "261216049#07,03,11,01,09"));
        // the race slides in over the horses and runs
        boolean raceShown = false;
        // Up to 60 half-second steps, about 30 seconds, until the fifth rank has text. Visibility
        // is checked at each step, so a race that showed and then left still counts.
        for (int i = 0; i < 60 && ((TextView) game.findViewById(R.id.rank_tv5)).getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            raceShown |= game.findViewById(R.id.race) != null && game.findViewById(R.id.race).getGlobalVisibleRect(new android.graphics.Rect());
        }
        assertTrue(raceShown);
        String ranks = "";
        for (int id : new int[]{R.id.rank_tv1, R.id.rank_tv2, R.id.rank_tv3, R.id.rank_tv4, R.id.rank_tv5}) {
            ranks += ((TextView) game.findViewById(id)).getText() + " ";
        }
        // The ranks must follow the draw order, each one followed by a space.
        assertEquals("07 03 11 01 09 ", ranks);
    }

    /**
     * Builds a LotteryShowInfo answer for code 1583: the issue on sale, the time remaining and the
     * last result written as issue#numbers.
     */
    private static android.os.Message issueInfo(String issue, String remain, String last) {
        com.sylevo.net.response.LotteryShowInfo info = new com.sylevo.net.response.LotteryShowInfo();
        info.issue = issue;
        info.remainTime = remain;
        info.lastResult = last;
        android.os.Message message = android.os.Message.obtain();
        message.obj = info;
        return message;
    }
}
