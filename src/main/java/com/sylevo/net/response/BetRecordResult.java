package com.sylevo.net.response;

import java.util.ArrayList;

/**
 * One page of a user's bet records (1570, 1580).
 */
public class BetRecordResult {

    public byte count;
    public ArrayList<Record> records = new ArrayList<Record>();

    /**
     * One bet, or a date title row when isTitle is set.
     */
    public static class Record {
        public boolean isTitle;
        public String date;
    }
}
