package com.sylevo.net.response;

import java.util.ArrayList;

/**
 * One page of a user's PK records with the money won (1641).
 */
public class PKRecordsData {

    public int count;
    public String phoneBillMoney;
    public String winningMoney;
    public String bonusMoney;
    public ArrayList<Record> records = new ArrayList<Record>();

    /**
     * One PK bet, or a date title row.
     */
    public static class Record {
        public boolean isDateHeader;
        public String recordId;
        public String recordType;
        public String dateTime;
    }
}
