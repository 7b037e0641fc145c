/*
 * Checks the bet-slip store behind BetProvider and the per-user daily step store. Match rows come
 * from JcMatchParser, so a parsed bean carries the day string as its parentName. Picks are saved
 * with insertMatches and read back through queryBets and toBeanList. They are then cleared for one
 * day with removeSelections, or for the whole lottery and play type with recordBet.
 */
package com.sylevo.cp365.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.lottery.JcMatchParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The local stores of the bet slip (matches table) and of the step counts (step table). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BetProviderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.application;
        // Registers a BetProvider under BetContract.AUTHORITY, so resolver calls to that authority
        // reach a live provider in each test.
        Robolectric.setupContentProvider(BetProvider.class, BetContract.AUTHORITY);
    }

    private static JCBean parse(String matchId, String include, String exclude) {
        // Builds a 25-field "||" record: the day sits at index 21, the codes passed as exclude at
        // 22, the codes passed as include at 23, and the trailing 1 is the expert flag.
        String record = "001||英超||" + matchId + "||主队||1||客队||2||10||2024-01-01 19:55:00||1.50 3.20 5.00||2.0 3.0 4.0||-1"
                + "||||0||||p" + matchId + "||||||0||2024-01-01 20:00:00||0||2024-01-01_周一||" + exclude + "||" + include + "||1";
        // The day string goes in as the parent name, which is what removeSelections later matches
        // on.
        return JcMatchParser.parseMatchList(new ArrayList<>(Arrays.asList(record)), "1", "201", "2024-01-01_周一").get(0);
    }

    @Test
    public void singleMatchMarketsFollowIncludeAndExcludeCodes() {
        // Code 10 is only included, while 01 is both included and excluded; only 10 ends up a
        // single-match market, so exclusion wins over inclusion.
        JCBean bean = parse("m1", "10,01", "01");
        assertTrue(bean.isDanguan);
        assertTrue(bean.isWinLoseDanguan("201"));
        assertFalse(bean.isLetWinLoseDanguan("201"));
        assertFalse(bean.isFootballScoreDanguan());
        assertFalse(parse("m2", "", "").isDanguan());
    }

    @Test
    public void picksAreStoredPerMatchAndClearedAfterTheBet() {
        JCBean header = new JCBean();
        header.isParent = true;
        header.belongLotteryId = "201";
        header.belongPlayWay = "1";
        header.dateAndweek = "2024-01-01_周一";
        JCBean picked = parse("m1", "10", "");
        picked.selectedList.addAll(Arrays.asList("胜", "平"));
        picked.letSelectedList.add("让负");
        JCBean other = parse("m2", "10", "");
        other.parentName = "2024-01-02_周二";
        other.selectedList.add("负");
        BetProvider.insertMatches(context, new ArrayList<>(Arrays.asList(header, picked, other)));

        // Three rows go in but two come back, so the header row is not returned as a bet.
        ArrayList<JCBean> rows = BetProvider.toBeanList(BetProvider.queryBets(context, "201", (byte) 1));
        assertEquals(2, rows.size());
        JCBean back = rows.get(0);
        assertEquals("m1", back.matchId);
        assertEquals("胜,平", back.getSelected());
        assertEquals("让负", back.getLetselected());
        assertTrue(back.isSelected());

        // Only m1's parent name is this day; m2 was moved to the next day, so it keeps its pick.
        BetProvider.removeSelections(context, "201", (byte) 1, "2024-01-01_周一");
        rows = BetProvider.toBeanList(BetProvider.queryBets(context, "201", (byte) 1));
        assertFalse(rows.get(0).isSelected());
        assertTrue(rows.get(1).isSelected());

        // recordBet clears every pick of this lottery and play type, whatever the day.
        BetProvider.recordBet(context, "201", (byte) 1);
        Cursor all = BetProvider.queryAll(context, "201", (byte) 1);
        for (JCBean bean : BetProvider.toBeanList(all)) {
            assertFalse(bean.isSelected());
        }
    }

    @Test
    public void stepsAreKeptPerUserAndDay() {
        StepDao dao = StepDao.getInstance(context);
        // With no row yet, the store gives null rather than a zero count.
        assertNull(dao.getStep("u1", "20240101"));
        Step step = new Step();
        step.setUserId("u1");
        step.setDate("20240101");
        step.setNumber(120);
        dao.saveStep(step);
        step.setNumber(300);
        dao.update(step);

        assertEquals(300, dao.query("u1", "20240101").getNumber());
        assertNull(dao.queryStep("u1", "20240102"));
        // Rows are keyed by user id as well as by date.
        assertNull(dao.getStep("unlogin", "20240101"));
    }
}
