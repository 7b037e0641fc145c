/*
 * Holds the current issue state in data, using upper-case keys that must match the reply exactly.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveHorseCurIssue; the field names are the JSON keys.
 */
public class LiveHorseCurIssue {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ISSUE;
        private String ODDS;
        /**
         * Seconds left arrive as a string, for example "30". A countdown needs Integer.parseInt,
         * which throws on null or non-digits.
         */
        private String REMAINING_SECONDS;
        private String LAST_ISSUE_DRAW_NUMBER;

        public String getISSUE() {
            return ISSUE;
        }

        public String getODDS() {
            return ODDS;
        }

        public String getREMAINING_SECONDS() {
            return REMAINING_SECONDS;
        }

        public String getLAST_ISSUE_DRAW_NUMBER() {
            return LAST_ISSUE_DRAW_NUMBER;
        }
    }
}
