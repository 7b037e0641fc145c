/*
 * Robolectric tests of LiveActivity as viewer and as host, checked against BackendServer's State:
 * room members, gold balances, chat lines and the open flag. LiveTestHelper handles logging in,
 * entering a room through tapRoom, waiting and the reset after each test. sendGift opens the gift
 * popup, forces a layout so that its list has rows, taps one gift and sends it. Tapping the first
 * room entry enters room 9001, and the second enters a room with a match fragment for in-play
 * guesses.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Watching and hosting a live room: entering and leaving, chat, gifts, the horse race and in-play guesses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class LiveActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    private static State st() {
        return BackendServer.state();
    }

    /** Opens the gift panel of a room and sends the gift at the given position. */
    private static void sendGift(LiveActivity room, int position) throws InterruptedException {
        // In this layout msgButton opens the gift panel. The panel is a popup window, so it is
        // reached through the application's latest popup rather than through the activity's views.
        room.binding.msgButton.performClick();
        LiveTestHelper.settle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView gifts = (RecyclerView) panel.findViewById(R.id.live_gift_recyclerView);
        // With no measure and layout pass the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition would return null. A width of exactly 720 and a height
        // of at most 600 give it room to bind the rows.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        gifts.layout(0, 0, 720, 600);
        // position is an adapter position. Position 1 is the gift the first test expects to cost
        // 50 gold, and position 2 is one that bob cannot afford.
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
        panel.findViewById(R.id.live_gift_send_tv).performClick();
        LiveTestHelper.settle();
    }

    @Test
    public void viewerEntersChatsSendsAGiftAndLeaves() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.tapRoom(0));
        // Entering joins the server room, and room 9001's member set holds alice as soon as start
        // returns.
        assertTrue(st().rooms.get(9001).members.contains("alice"));

        room.binding.chatSendText.performClick();
        // The chat input is read by child index: child 0 is the text field and child 1 the send
        // control. A change to that layout's child order breaks these lines.
        ViewGroup input = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) input.getChildAt(0)).setText("主播好");
        input.getChildAt(1).performClick();
        // The balance is read after the chat message and before the gift, so the assert below
        // measures only the gift's cost.
        long gold = st().users.get("alice").gold;
        sendGift(room, 1);
        assertEquals(gold - 50, st().users.get("alice").gold);
        String chat = LiveTestHelper.texts(room.binding.messageRecyclerView);
        // Both lines carry the nickname 爱丽丝 as the speaker. The chat string is passed as the
        // failure message so that a mismatch shows what was listed.
        assertTrue(chat, chat.contains("爱丽丝：主播好") && chat.contains("爱丽丝：送出了掌声"));

        // The activity is finishing right after onBackPressed, but the member check waits until
        // LiveTestHelper.reset and a settle have both run.
        room.onBackPressed();
        assertTrue(room.isFinishing());
        LiveTestHelper.reset();
        LiveTestHelper.settle();
        assertFalse(st().rooms.get(9001).members.contains("alice"));
    }

    @Test
    public void aGiftBeyondTheGoldOffersARecharge() throws Exception {
        LiveTestHelper.logIn("bob", "bob12345");
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.tapRoom(0));
        long gold = st().users.get("bob").gold;
        sendGift(room, 2);
        // A gift she cannot afford leaves the balance unchanged and shows the recharge question
        // instead.
        assertEquals(gold, st().users.get("bob").gold);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("金币余额不足，是否充值?", message.getText().toString());
    }

    @Test
    public void horseRaceBetIsPaidInGold() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.tapRoom(0));
        room.binding.flashButton.performClick();
        LiveTestHelper.settle();
        View race = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // State.horseIssue gives the issue for the current time. The panel names the race by the
        // issue's last four characters.
        String issue = State.horseIssue(System.currentTimeMillis());
        assertTrue(LiveTestHelper.texts(race).contains("今日" + issue.substring(issue.length() - 4) + "场"));
        // the rules name the odds the race pays
        race.findViewById(R.id.playwayinfo).performClick();
        LiveTestHelper.settle();
        assertTrue(LiveTestHelper.texts(race), LiveTestHelper.texts(race).contains("猜中头马赔率4.8倍"));

        long gold = st().users.get("alice").gold;
        // Tapping the first horse bets 66 gold: the server balance drops by 66 and the panel shows
        // the stake.
        race.findViewById(R.id.rl_horseone).performClick();
        LiveTestHelper.settle();
        assertEquals(gold - 66, st().users.get("alice").gold);
        assertTrue(LiveTestHelper.texts(race).contains("下注：66"));
    }

    @Test
    public void inPlayGuessInAMatchRoom() throws Exception {
        LiveTestHelper.logIn("alice", "alice123");
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.tapRoom(1));
        long gold = st().users.get("alice").gold;
        // The 66-gold stake is picked on the activity first, then home_button in the guess view
        // places the guess, which costs exactly that stake.
        room.findViewById(R.id.coin_66).performClick();
        // The guess controls are in the first child fragment of matchFragment, not among the
        // activity's own views.
        View result = room.matchFragment.getChildFragmentManager().getFragments().get(0).getView();
        result.findViewById(R.id.home_button).performClick();
        LiveTestHelper.settle();
        assertEquals(gold - 66, st().users.get("alice").gold);
        assertTrue(LiveTestHelper.texts(result).contains("66"));
    }

    @Test
    public void hostIsToldWhenTheServerHasEndedTheRoom() throws Exception {
        LiveTestHelper.logIn("wang", "wang1234");
        // The room is opened on the server for wang and then marked closed, so it exists but is
        // already over when the host enters it.
        State.Room ended = st().openRoom(st().users.get("wang"), "已结束的房间", "game", "");
        ended.open = false;
        // The host role and the room id are set on the shared singletons before the activity
        // starts, since the intent carries only the room's place.
        LiveSession.getInstance().setRole(1);
        LiveRoomConfig.setRoomId(ended.id);
        LiveActivity room = LiveTestHelper.start(LiveActivity.class, LiveActivity.newIntent(RuntimeEnvironment.getApplication(), ended.place));
        // Polls up to 20 settles until the latest dialog is an AlertDialog, so dialogs of other
        // types shown earlier do not count.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            LiveTestHelper.settle(); // the first heartbeat goes out 100 ms after entering
        }
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("直播已结束", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveTestHelper.settle();
        assertTrue(room.isFinishing());
    }
}
