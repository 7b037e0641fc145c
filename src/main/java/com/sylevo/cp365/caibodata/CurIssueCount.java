/*
 * Holds a list of amount and content pairs.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getCurIssueCount; the field names are the JSON keys.
 */
public class CurIssueCount {
    private String code;
    private List<CurIssueCount.IssueCount> data;

    public String getCode() {
        return code;
    }

    public List<CurIssueCount.IssueCount> getData() {
        return data;
    }

    public static class IssueCount {
        /**
         * Field names are upper case because they must match the upper-case JSON keys AMOUNT and
         * CONTENT exactly; Java names are case-sensitive.
         */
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
