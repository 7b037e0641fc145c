/*
 * Exercises DateUtil's date splitting and day offsets, its two MD5 renderings, and its poker-hand
 * formatting and classification, each with fixed inputs and expected outputs.
 */
package com.zentarex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Date headers of the record lists, the signed-request digest and the 快乐扑克 hands. */
public class DateUtilTest {

    @Test
    public void datesAndWeekdays() throws Exception {
        assertArrayEquals(new String[] { "2017-05-03", "周三" }, DateUtil.getDateAndWeek("2017-05-03 12:30:00"));
        // A relative word such as 昨天 has no weekday to split off, giving a one-element array.
        assertEquals(1, DateUtil.splitDateAndWeek("昨天").length);
        // two days back over a month end
        assertArrayEquals(new String[] { "2017-02-28", "周二" }, DateUtil.getOffsetDateAndWeek("2017-03-01", -1, "-"));
        // Only the date part of the first value is compared, in the given pattern, so times up to
        // 23:59:59 still match.
        assertTrue(DateUtil.isSameDay("2017-05-03 23:59:59", "2017-05-03", "yyyy-MM-dd"));
        assertFalse(DateUtil.isSameDay("2017-05-04 00:00:00", "2017-05-03", "yyyy-MM-dd"));
    }

    @Test
    public void digestsAreHexMd5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DateUtil.md5("abc"));
        // digest yields the same MD5 as md5, upper-cased.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DateUtil.digest("abc"));
    }

    @Test
    public void pokerHands() {
        // Cards 01 and 13 show as A and K; the others show as their number without the leading
        // zero.
        assertEquals("A 5 K", DateUtil.formatPoker("01,05,13"));
        assertEquals("豹子", DateUtil.pokerType("07,07,07"));
        // 12,13,01 counts as a straight, so A may follow K in a run.
        assertEquals("顺子", DateUtil.pokerType("12,13,01"));
        assertEquals("对子", DateUtil.pokerType("03,09,03"));
        assertEquals("散牌", DateUtil.pokerType("02,09,13"));
    }
}
