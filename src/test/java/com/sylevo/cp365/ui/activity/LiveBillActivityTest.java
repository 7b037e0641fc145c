/*
 * Checks that LiveBillActivity shows the gift count and gold total that BackendServer holds for
 * wang. A gift from alice in room 9001 is recorded first through State.gift. The expected values
 * are then counted from wang's gold-flow entries whose remark is 直播收礼 and compared with two text
 * views after wang logs in.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An anchor's live bill: the gifts received in the rooms, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class LiveBillActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void showsTheGiftsReceived() throws Exception {
        State st = BackendServer.state();
        st.gift(st.users.get("alice"), st.rooms.get(9001), "2");
        long count = 0, sum = 0;
        // Each matching flow adds one to count and its amount to sum. For example, entries of 50
        // and 20 give 收到礼物（2个） and 70.
        for (State.Flow flow : st.users.get("wang").goldFlow) {
            if ("直播收礼".equals(flow.remark)) {
                count++;
                sum += (long) flow.amount;
            }
        }
        LiveTestHelper.logIn("wang", "wang1234");
        LiveBillActivity bill = LiveTestHelper.start(LiveBillActivity.class, null);
        assertEquals("收到礼物（" + count + "个）", ((TextView) bill.findViewById(R.id.tv_gift_num)).getText().toString());
        assertEquals(String.valueOf(sum), ((TextView) bill.findViewById(R.id.tv_gift_gold_num)).getText().toString());
    }
}
