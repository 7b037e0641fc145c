package com.sylevo.cp365.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sylevo.cp365.caipiaodata.JCBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "||" match records of the 竞彩 bet lists, as the guess pages store them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JcMatchParserTest {

    static String record(String matchId, String odds, String dateAndWeek, String isExpert) {
        String[] f = new String[25];
        Arrays.fill(f, "x");
        f[0] = "周一001";
        f[1] = "英超";
        f[2] = matchId;
        f[3] = "主队";
        f[5] = "客队";
        f[9] = odds;
        f[21] = dateAndWeek;
        f[24] = isExpert;
        return String.join("||", f);
    }

    @Test
    public void matchFieldsAndOddsFiguresAreRead() {
        ArrayList<JCBean> beans = JcMatchParser.parseMatchList(new ArrayList<>(Arrays.asList(
                record("1001", "1.50 3.20 5.00", "2017-03-20_周一", "1"),
                record("1002", "2.10,1.90 3.00 3.40", "2017-03-20_周一", "0"),
                record("1003", "- 3.00 2.00", "2017-03-20_周一", "0"))), "1", "201game", "p");

        JCBean first = beans.get(0);
        assertEquals("1001", first.matchId);
        assertEquals("英超", first.matchLeague);
        assertEquals("p", first.parentName);
        assertEquals("201game", first.belongLotteryId);
        assertTrue(first.isExpert);
        assertFalse(first.isParent);
        // spread between the first and last odds, and the smallest of the three
        assertEquals(3.5, first.oddsRangeForSort, 1e-9);
        assertEquals(1.5, first.smallestOdd, 1e-9);
        // only the part before the comma counts: "2.10" has one value, so no figures
        assertEquals(0, beans.get(1).smallestOdd, 1e-9);
        // a "-" blanks the spread and the smallest odd
        assertEquals(0, beans.get(2).oddsRangeForSort, 1e-9);
        assertEquals(0, beans.get(2).smallestOdd, 1e-9);
    }

    @Test
    public void eachMatchDayGetsOneHeaderBeforeItsMatches() {
        ArrayList<JCBean> rows = JcMatchParser.parseMatchListWithDates(new ArrayList<>(Arrays.asList(
                record("1", "1 2 3", "2017-03-20_周一", "0"),
                record("2", "1 2 3", "2017-03-21_周二", "0"),
                record("3", "1 2 3", "2017-03-20_周一", "0"))), "1", "201", "", false);

        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isParent);
        assertEquals("2017-03-20_周一", rows.get(0).dateAndweek);
        assertTrue(rows.get(2).isParent);
        // a later match of an earlier day joins that day's header by name
        assertEquals("3", rows.get(4).matchId);
        assertEquals("2017-03-20_周一", rows.get(4).parentName);
    }
}
