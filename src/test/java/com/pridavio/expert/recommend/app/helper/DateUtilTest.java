/*
 * Plain JUnit checks of DateUtil's parsers. formatDate needs the full date-time form,
 * formatDateTime also reads shorter ones, and both give an empty string for null or other layouts.
 */
package com.pridavio.expert.recommend.app.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Match times come as "yyyy-MM-dd HH:mm:ss"; the expert screens reformat them and show "" for anything unreadable. */
public class DateUtilTest {

    @Test
    public void formatDateNeedsTheFullTimeAndGivesEmptyOtherwise() {
        assertEquals("20:30", DateUtil.formatDate("2018-06-14 20:30:00", "HH:mm"));
        // A date alone lacks the time part, so formatDate yields empty where formatDateTime below
        // succeeds.
        assertEquals("", DateUtil.formatDate("2018-06-14", "HH:mm"));
        assertEquals("", DateUtil.formatDate(null, "HH:mm"));
    }

    @Test
    public void formatDateTimeAlsoReadsShorterFormsButNotOtherText() {
        assertEquals("06-14 20:30", DateUtil.formatDateTime("2018-06-14 20:30", "MM-dd HH:mm"));
        assertEquals("2018-06-14", DateUtil.formatDateTime("2018-06-14", "yyyy-MM-dd"));
        assertEquals("06-14 23:00", DateUtil.formatMatchTime("2018-06-14 23:00:00"));
        // Slash-separated, day-first input matches none of the accepted forms.
        assertEquals("", DateUtil.formatDateTime("14/06/2018", "yyyy-MM-dd"));
        assertEquals("", DateUtil.formatDateTime(null, "yyyy-MM-dd"));
    }
}
