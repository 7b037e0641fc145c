package com.pridavio.expert.recommend.app.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * longTime must match "yyyy-MM-dd HH:mm:ss". Any parse or pattern error returns "".
     */
    public static String formatDate(String longTime, String patterns) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date dat = sdf.parse(longTime);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    patterns);
            date = formatter.format(dat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Like formatDate, but longTime may also be "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Anything
     * else, or a bad pattern, gives "".
     */
    public static String formatDateTime(String longTime, String patterns) {
        if (longTime == null) {
            return "";
        }
        for (String input : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(input);
                parser.setLenient(false);
                Date dat = parser.parse(longTime);
                return new SimpleDateFormat(patterns).format(dat);
            } catch (Exception e) {
                // try the next input form
            }
        }
        return "";
    }

    public static String formatTime(String longTime, String patterns) {
        return formatDateTime(longTime, patterns);
    }

    /**
     * A match's start as month-day and time, e.g. "2018-06-14 23:00:00" gives "06-14 23:00".
     */
    public static String formatMatchTime(String longTime) {
        return formatDateTime(longTime, "MM-dd HH:mm");
    }
}
