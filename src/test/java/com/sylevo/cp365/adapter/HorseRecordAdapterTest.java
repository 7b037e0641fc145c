/*
 * Binds two bet records, built from JSON, through HorseRecordAdapter's own holder inside a
 * RecyclerView, and checks the texts and visibilities each holder ends up with. The first record
 * carries the day title and is a won bet with amounts above 9999. The second is a plain lost bet
 * with a small amount and issue "-1". Between them the two positions cover both branches of each
 * rule being asserted.
 */
package com.sylevo.cp365.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.sylevo.cp365.caibodata.HorseMyBet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The live horse bet records: day headers, amounts in 万 above 9999, and won bets shown with their bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorseRecordAdapterTest {

    /**
     * Creates a fresh holder with view type 0 and binds one position, so each call is independent
     * of earlier binds; the cast holds only if onCreateViewHolder returns a HorseRecordHolder.
     */
    private HorseRecordAdapter.HorseRecordHolder bind(HorseRecordAdapter adapter, RecyclerView parent, int position) {
        HorseRecordAdapter.HorseRecordHolder holder = (HorseRecordAdapter.HorseRecordHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void recordsShowDayHeadersAmountsAndWins() {
        // A set-up activity supplies the themed context the RecyclerView and its inflated item
        // layouts need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        HorseMyBet.DataEntity won = gson.fromJson("{\"create_time\":\"2018-01-05 10:00:00\",\"amount\":\"12345\","
                + "\"issue\":\"0057\",\"bonus_status_explain\":\"已中奖\",\"bonus_amount\":\"20000\"}", HorseMyBet.DataEntity.class);
        HorseMyBet.DataEntity lost = gson.fromJson("{\"create_time\":\"2018-01-05 11:00:00\",\"amount\":\"66\","
                + "\"issue\":\"-1\",\"bonus_status_explain\":\"未中奖\",\"bonus_amount\":\"0\"}", HorseMyBet.DataEntity.class);
        // The title flag alone decides whether the day header shows, so only the first record gets
        // one.
        won.setTitle(true);
        lost.setTitle(false);
        List<HorseMyBet.DataEntity> records = Arrays.asList(won, lost);
        HorseRecordAdapter adapter = new HorseRecordAdapter(records);
        RecyclerView parent = new RecyclerView(activity);
        // The layout manager is set so holders created for this parent are laid out like rows of a
        // normal vertical list.
        parent.setLayoutManager(new LinearLayoutManager(activity));

        HorseRecordAdapter.HorseRecordHolder first = bind(adapter, parent, 0);
        assertEquals(View.VISIBLE, first.titleLayout.getVisibility());
        assertEquals("01月05日", first.dateView.getText().toString());
        // 12345 is above 9999, so it is shown in units of 10000 with two decimals: 1.2345 becomes
        // "1.23万".
        assertEquals("1.23万", first.betAmountView.getText().toString());
        assertEquals("0057场", first.issueView.getText().toString());
        // The bonus 20000 becomes "+2.00万金币", and the state text is hidden because the won amount
        // takes its place.
        assertEquals("+2.00万金币", first.winNumView.getText().toString());
        assertEquals(View.GONE, first.projectStateView.getVisibility());

        HorseRecordAdapter.HorseRecordHolder second = bind(adapter, parent, 1);
        assertEquals(View.GONE, second.titleLayout.getVisibility());
        // 66 is below the threshold and is shown unchanged.
        assertEquals("66", second.betAmountView.getText().toString());
        // An issue of "-1" gives empty text rather than "-1场".
        assertEquals("", second.issueView.getText().toString());
        // A lost bet shows its bonus_status_explain text in the state view, which stays visible.
        assertEquals("未中奖", second.projectStateView.getText().toString());
    }
}
