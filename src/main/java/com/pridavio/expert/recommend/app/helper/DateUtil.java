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
}
