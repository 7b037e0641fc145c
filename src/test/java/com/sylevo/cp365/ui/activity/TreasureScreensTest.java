/*
 * Walks through the treasure feature end to end under Robolectric. Each test logs in through
 * Screens, opens an activity by intent, drives it with Taps and Screens.tap, and asserts against
 * text on screen or against BackendServer State. A screen reached by a tap is opened from the
 * intent that Taps.started reports for the launching activity. The server starts once for the
 * class. Tests that charge gold, add entries or add addresses therefore record the old values and
 * sizes and roll them back in finally.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowDialog;

/**
 * The one-coin treasure draw: the goods list, joining a draw with gold, past draws, the winner's
 * prize card, and the delivery addresses of the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class TreasureScreensTest {

    @BeforeClass
    public static void startServer() {
        // One server for the whole class; its State carries over from test to test.
        BackendServer.start();
    }

    @Before
    public void clicksTakeEffect() throws Exception {
        Taps.clicksTakeEffect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the user from the current State map on each call, so every check sees the live record.
     */
    private static State.User user(String name) {
        return BackendServer.state().users.get(name);
    }

    @Test
    public void goodsListOpensAGoodWhereJoiningTheDrawTakesGold() {
        Screens.logIn("alice", "alice123");
        TreasureNewActivity home = Screens.open(TreasureNewActivity.class, new Intent(app(), TreasureNewActivity.class));
        // The goods row is found by its visible name, and the detail it launches must show the
        // same name.
        Screens.tap(home.getWindow().getDecorView(), "iPhone 15");
        GoodsDetailsActivity goods = Screens.open(GoodsDetailsActivity.class, Taps.started(home, GoodsDetailsActivity.class));
        assertTrue(Screens.texts(goods), Screens.texts(goods).contains("iPhone 15"));

        // G1 is taken as the goods behind the iPhone 15 row; its entries and the user's gold are
        // saved for the rollback.
        State.Goods g = BackendServer.state().goods.get("G1");
        long gold = user("alice").gold;
        int entries = g.entries.size();
        try {
            Taps.click(goods.findViewById(R.id.tv_join_immidiate));
            PopupWindow join = shadowOf(app()).getLatestPopupWindow();
            Taps.click(join.getContentView().findViewById(R.id.join_confirm));
            // One confirmed join costs 10 gold and adds exactly one entry.
            assertEquals(gold - 10, user("alice").gold);
            assertEquals(entries + 1, g.entries.size());
        } finally {
            user("alice").gold = gold;
            // Entries added here are removed from the end back to the saved count, even if an
            // assertion failed.
            while (g.entries.size() > entries) {
                g.entries.remove(g.entries.size() - 1);
            }
        }
    }

    @Test
    public void pastDrawsShowTheLuckyNumber() {
        // Past draws are opened for goods G2, and the seeded winning number and winner name must
        // both appear.
        ToAnnounceActivity past = Screens.open(ToAnnounceActivity.class, ToAnnounceActivity.newIntent(app(), "G2"));
        String shown = Screens.texts(past);
        assertTrue(shown, shown.contains("10000012") && shown.contains("鲍勃"));
    }

    @Test
    public void winnerOpensThePrizeCardAndRevealsItsPassword() {
        Screens.logIn("bob", "bob12345");
        TreasureWinRecordActivity wins = Screens.open(TreasureWinRecordActivity.class, new Intent(app(), TreasureWinRecordActivity.class));
        assertTrue(Screens.texts(wins), Screens.texts(wins).contains("第2000期 话费充值卡50元"));
        // 查看 starts the card detail, which is then opened from the intent the win records screen
        // started.
        Screens.tap(wins.getWindow().getDecorView(), "查看");
        VirtualityGoodsDetailActivity card = Screens.open(VirtualityGoodsDetailActivity.class,
                Taps.started(wins, VirtualityGoodsDetailActivity.class));
        // The card text is captured before 显示 is pressed; afterwards the text must differ and the
        // toggle must read 隐藏.
        String masked = Screens.texts(card);
        Screens.tap(card.getWindow().getDecorView(), "显示");
        assertTrue(masked + " / " + Screens.texts(card), !masked.equals(Screens.texts(card)) && Screens.texts(card).contains("隐藏"));
    }

    @Test
    public void addressAddedFromThePersonalCentreIsListed() {
        Screens.logIn("alice", "alice123");
        // The address count is noted so any address added here is removed in finally, even on a
        // failed run.
        int before = user("alice").addresses.size();
        try {
            TreasurePersonCenterActivity centre = Screens.open(TreasurePersonCenterActivity.class, new Intent(app(), TreasurePersonCenterActivity.class));
            Taps.click(centre.findViewById(R.id.personcenter_tv_address));
            TreasureAddressListActivity list = Screens.open(TreasureAddressListActivity.class, Taps.started(centre, TreasureAddressListActivity.class));
            Taps.click(list.findViewById(R.id.treasureaddress_tv_addaddress));
            TreasureAddAddressActivity form = Screens.open(TreasureAddAddressActivity.class, Taps.started(list, TreasureAddAddressActivity.class));
            ((EditText) form.findViewById(R.id.treasureaddaddress_et_name)).setText("李爱");
            ((EditText) form.findViewById(R.id.treasureaddaddress_et_mobile)).setText("13800000001");
            Taps.click(form.findViewById(R.id.treasureaddaddress_tv_province));
            // Each picker opens a dialog, and the option is tapped by its text in the newest
            // dialog.
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海");
            Taps.click(form.findViewById(R.id.treasureaddaddress_tv_city));
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海");
            ((EditText) form.findViewById(R.id.treasureaddaddress_et_address)).setText("浦东新区世纪大道1号");
            Taps.click(form.findViewById(R.id.treasureaddaddress_tv_save));
            // Saving must finish the form; the list is then opened again so it loads the addresses
            // from the server.
            assertTrue(form.isFinishing());
            list = Screens.open(TreasureAddressListActivity.class, new Intent(app(), TreasureAddressListActivity.class));
            assertTrue(Screens.texts(list), Screens.texts(list).contains("浦东新区世纪大道1号"));
        } finally {
            // Trims alice's addresses from the end back to the count saved before the test.
            while (user("alice").addresses.size() > before) {
                user("alice").addresses.remove(user("alice").addresses.size() - 1);
            }
        }
    }
}
