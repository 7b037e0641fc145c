/*
 * Checks the three tabs of the cash flow screen against records added to alice on the server
 * before she logs in: a 40 recharge and a 20 withdrawal. For each tab, row reads the first data
 * row of its list and joins the purpose, the amount and one more column.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 现金流水: each tab's rows show the account's records, the frozen recharges and the withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class CashInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Asks the adapter for the first item after the header views, so headers added to the list are
     * skipped.
     */
    private static String row(ListView list, int id) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.tv_flow_forwhat)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_flow_money)).getText() + " "
                + ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void tabsListTheFlowTheFrozenRechargesAndTheWithdrawals() throws Exception {
        State state = BackendServer.state();
        State.User alice = state.users.get("alice");
        state.money(alice, 40, "账户充值", state.nextId("R"));
        state.money(alice, -20, "提现成功", state.nextId("W"));
        Screens.login("alice", "alice123");

        CashInfoActivity cash = Screens.start(CashInfoActivity.class, null);
        // The all tab's first row is the withdrawal, signed as -20.00; its balance column uses the
        // server's own money formatting.
        assertEquals("提现成功 -20.00元 余额" + State.money(alice.balance) + "元", row(cash.listAll, R.id.tv_flow_balance));
        cash.findViewById(R.id.cashinfo_title_rbtn_freeze).performClick();
        Screens.settle();
        // On the frozen tab the recharge shows 40.00元 and only the date part of the server's time
        // text, the part before the space.
        assertEquals("账户充值 40.00元 " + State.time(System.currentTimeMillis()).split(" ")[0], row(cash.listFreeze, R.id.tv_flow_date));
        // a new screen: under Robolectric a refresh on a page that was laid out never ends its animation
        cash = Screens.start(CashInfoActivity.class, null);
        cash.findViewById(R.id.cashinfo_title_rbtn_pull).performClick();
        Screens.settle();
        // On the withdrawal tab the amount shows without a sign, as 20.00元.
        assertEquals("提现成功 20.00元 " + State.time(System.currentTimeMillis()).split(" ")[0], row(cash.listPull, R.id.tv_flow_date));
    }
}
