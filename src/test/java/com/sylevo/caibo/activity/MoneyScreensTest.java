/*
 * Checks three money screens against BackendServer's State. A coupon code is redeemed for bonus
 * credit. A recharge card is validated on the screen and then rejected by the server without
 * changing the balance. The wealth-product screens switch on whether the user holds it. Each test
 * reads the user's numbers from State before acting and compares them afterwards.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cash coupons, bonus-card recharge (the stand-in issues no cards) and the 365 wealth product's state. */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aCashCouponIsRedeemedOnceForBonusCredit() throws Exception {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        // The code is registered directly in State worth 8.0, which the success text shows as
        // 8.00.
        state.couponCodes.put("CJTEST", 8.0);
        double crystal = alice.crystal;
        Screens.login("alice", "alice123");
        CashPaperActivity screen = Screens.start(CashPaperActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_code)).setText("CJTEST");
        screen.findViewById(R.id.use).performClick();
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "兑换成功") != null);
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "兑换成功，获得彩金8.00元"));
        // The credit is added to crystal.
        assertEquals(crystal + 8, alice.crystal, 0.001);
    }

    @Test
    public void aBonusCardIsCheckedBeforeAnythingIsPaid() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        double balance = alice.balance;
        Screens.login("alice", "alice123");
        PaymentByDiyicaiCardActivity screen = Screens.start(PaymentByDiyicaiCardActivity.class,
                PaymentByDiyicaiCardActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // The shown balance must equal String.valueOf of the double, so a balance of 100 shows as
        // "100.0".
        assertEquals(String.valueOf(balance), ((TextView) screen.findViewById(R.id.recharge_usermoney)).getText().toString());
        ((EditText) screen.findViewById(R.id.payment_diyiciacard_edit_cradid)).setText("123");
        ((EditText) screen.findViewById(R.id.payment_diyiciacard_edit_cradpwd)).setText("12345678");
        screen.findViewById(R.id.tijiao_btn).performClick();
        // A 3-digit card number fails the screen's rule of at least 13 digits and an 8-character
        // password, before any request is made.
        assertEquals("卡号必须大于或等于13位，密码必须为8位", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.payment_diyiciacard_edit_cradid)).setText("1234567890123");
        // 13 digits pass the screen's check, so this time the card goes to the server, which
        // rejects it.
        screen.findViewById(R.id.tijiao_btn).performClick();
        Screens.waitFor(() -> "充值卡卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("充值卡卡号或密码错误", ShadowToast.getTextOfLatestToast());
        // The rejection leaves the balance unchanged.
        assertEquals(balance, alice.balance, 0.001);
    }

    @Test
    public void theWealthProductShowsTheUsersHolding() throws Exception {
        Screens.login("bob", "bob12345");
        CaiJinBaoNotBuyActivity none = Screens.start(CaiJinBaoNotBuyActivity.class, null);
        // bob holds none: the not-held state is shown and the profit row is not.
        assertTrue(none.findViewById(R.id.ycaijinbao_state).isShown());
        assertTrue(!none.findViewById(R.id.profit_ll).isShown());

        State.User alice = BackendServer.state().users.get("alice");
        Screens.login("alice", "alice123");
        CaiJinBaoNotBuyActivity offer = Screens.start(CaiJinBaoNotBuyActivity.class, null);
        assertTrue(offer.findViewById(R.id.profit_ll).isShown());
        CaiJinBaoBuyedActivity held = Screens.start(CaiJinBaoBuyedActivity.class, null);
        // Compounds daily at 4.5% a year: wealth * (1 + 0.045/365)^days. For example, 1000 over
        // 365 days gives about 1046.02.
        double value = alice.wealth * Math.pow(1 + 0.045 / 365, alice.wealthDays);
        assertEquals(State.money(value), ((TextView) held.findViewById(R.id.total_money)).getText().toString());
        // The history profit is the compounded value minus the principal. Both expected strings go
        // through State.money, so they match the screen's formatting.
        assertEquals(State.money(value - alice.wealth), ((TextView) held.findViewById(R.id.history_profit)).getText().toString());
    }
}
