/*
 * Tests JcFootballRepository's filtered and sorted match queries over BetProvider, which setUp
 * registers and fills with three parsed matches on one day. applyFilters takes labels that mix
 * odds ranges and league names. shown lists the matchNo column of the filtered cursor in row
 * order, so each assertion checks both which rows pass and their order.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.sylevo.cp365.lottery.JcMatchParser;
import com.sylevo.cp365.provider.BetContract;
import com.sylevo.cp365.provider.BetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The odds, league and flag filters of the 竞彩足球 match list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JcFootballRepositoryTest {

    /**
     * Day key written into each record's field 21 and passed to every query.
     */
    static final String DAY = "2017-03-20_周一";
    JcFootballRepository repository;

    /**
     * Builds one "||"-joined record of 25 fields, all "x" except match number, league, a name,
     * odds in field 9, the day in field 21 and "0" in field 24.
     */
    static String record(String matchNo, String league, String odds) {
        String[] f = new String[25];
        Arrays.fill(f, "x");
        f[0] = matchNo;
        f[1] = league;
        f[2] = "m" + matchNo;
        f[9] = odds;
        f[21] = DAY;
        f[24] = "0";
        return String.join("||", f);
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(BetProvider.class, BetContract.AUTHORITY);
        BetProvider.insertMatches(RuntimeEnvironment.application, JcMatchParser.parseMatchListWithDates(
                new ArrayList<>(Arrays.asList(
                        record("001", "英超", "1.40 3.20 5.00"),
                        record("002", "西甲", "1.80 3.20 4.00"),
                        record("003", "英超", "2.50 3.00 2.60"))), "1", "201", "", false));
        // The same "201" given to the parser, so the repository reads these rows.
        repository = new JcFootballRepository(RuntimeEnvironment.application, "201", (byte) 1, (byte) 1);
    }

    String shown(boolean isCurrent) {
        StringBuilder ids = new StringBuilder();
        Cursor cursor = repository.queryFilteredCursor(DAY, isCurrent);
        while (cursor.moveToNext()) {
            ids.append(cursor.getString(cursor.getColumnIndex("matchNo"))).append(' ');
        }
        // Closed after reading so each call works on its own cursor.
        cursor.close();
        return ids.toString().trim();
    }

    @Test
    public void oddsRangesAreAlternativesAndLeaguesNarrowThem() {
        assertEquals("001 002 003", shown(true));
        // Odds ranges are alternatives: 1.40 is under 1.5 and 2.50 is above 2.0, while 002 at 1.80
        // is dropped; 英超 keeps both survivors.
        repository.applyFilters(new ArrayList<>(Arrays.asList("1.5以下", "2.0以上", "英超")));
        assertEquals("001 003", shown(true));
        // Only 002 falls in 1.5-2.0, and it is 西甲, so adding 英超 leaves nothing.
        repository.applyFilters(new ArrayList<>(Arrays.asList("1.5-2.0", "英超")));
        assertEquals("", shown(true));
        // the group's child count follows the filters, so the parent list drops the empty day
        Cursor parent = repository.queryParentCursor();
        parent.moveToFirst();
        assertEquals("0", parent.getString(parent.getColumnIndex("allChildCount")));
        parent.close();
    }

    @Test
    public void sortByOddsSpread() {
        // Sort type 3 orders by the spread between first and last odds, largest first.
        repository.setSortType((byte) 3);
        // spreads: 001 3.6, 002 2.2, 003 0.1
        assertEquals("001 002 003", shown(true));
        // Sort type 2 reverses that order, smallest spread first: 0.1, 2.2, 3.6.
        repository.setSortType((byte) 2);
        assertEquals("003 002 001", shown(true));
    }
}
