/*
 * Renders two plans through the adapter into one recycled row: first a discounted paid plan, then
 * a free one that reuses the same view.
 */
package com.pridavio.expert.recommend.app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.model.SpecialistBetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A plan row prices in coins (ten per yuan): a discount shows the reduced price in red and the full one struck through in gray. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryAthleticsAdapterTest {

    @Test
    public void discountedPlanShowsBothPricesAndFreePlanOnlyFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Price 5 at ten coins per yuan gives the full 50 shown in gray. With discount 0.8 the red
        // price is 40.0, printed as a floating value. HIT_NUM 3 out of ALL_HIT_NUM 5 gives the hit
        // text.
        SpecialistBetting paid = gson.fromJson("{\"PRICE\":5,\"DISCOUNT\":0.8,\"SOURCE\":\"0\",\"STAR\":\"3\","
                + "\"HIT_NUM\":\"3\",\"ALL_HIT_NUM\":\"5\",\"LEAGUE_NAME\":\"英超\"}", SpecialistBetting.class);
        // Price 0 makes the plan free even though it carries the same discount.
        SpecialistBetting free = gson.fromJson("{\"PRICE\":0,\"DISCOUNT\":0.8,\"SOURCE\":\"1\"}", SpecialistBetting.class);
        LotteryAthleticsAdapter<SpecialistBetting> adapter = new LotteryAthleticsAdapter<>(activity, "2");
        adapter.setData(Arrays.asList(paid, free));
        // The parent gives the inflated row its layout params.
        FrameLayout parent = new FrameLayout(activity);

        // A null convertView makes the adapter build a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("40.0金币", text(row, R.id.tv_money_red));
        assertEquals("50金币", text(row, R.id.tv_money_gray));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_money_gray).getVisibility());
        assertEquals("5中3", text(row, R.id.tv_5z5));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_v).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.competition_scheme_iv_asia).getVisibility());

        // The recycled row must drop what the paid plan showed.
        row = adapter.getView(1, row, parent);
        // Each view the paid row showed must be hidden again by the free branch.
        assertEquals("免费", text(row, R.id.tv_money_red));
        assertEquals(View.GONE, row.findViewById(R.id.tv_money_gray).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_5z5).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_v).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
