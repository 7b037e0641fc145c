/*
 * Holds a list of amount and content pairs under data. The upper-case keys AMOUNT and CONTENT must
 * match the reply exactly, or the fields stay null.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getMyCurrentIssueCount; the field names are the JSON keys.
 */
public class MyCurrentIssueCount {
    private String code;
    private List<MyCurrentIssueCount.MyIssueCount> data;

    public String getCode() {
        return code;
    }

    public List<MyCurrentIssueCount.MyIssueCount> getData() {
        return data;
    }

    public static class MyIssueCount {
        private String AMOUNT;
        private String CONTENT;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public String getCONTENT() {
            return CONTENT;
        }
    }
}
