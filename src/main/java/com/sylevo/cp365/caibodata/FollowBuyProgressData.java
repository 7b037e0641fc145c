/*
 * Reports progress as a status code and msg around one ProgressData object, which pairs three
 * top-level values with a list of per-person ProgressBean rows.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getFollowBuyProgress; the field names are the JSON keys.
 */
public class FollowBuyProgressData {
    private String code;
    private ProgressData data;
    private String msg;

    public String getCode() {
        return code;
    }

    public ProgressData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class ProgressData {
        /**
         * ProgressData and ProgressBean both declare commission_amount; they are separate fields
         * read from different JSON objects, and nothing here checks that the rows sum to this
         * value.
         */
        private String commission_amount;
        private String follow_number;
        private String follow_amount;
        /**
         * Stays null when the parser does not set it; check before iterating.
         */
        private List<ProgressBean> list;

        public String getCommission_amount() {
            return commission_amount;
        }

        public String getFollow_number() {
            return follow_number;
        }

        public String getFollow_amount() {
            return follow_amount;
        }

        public List<ProgressBean> getList() {
            return list;
        }

        public static class ProgressBean {
            private String commission_amount;
            private String nick_name;
            /**
             * curr and rev_time are kept exactly as sent, with no parsing or format check.
             */
            private String curr;
            private String rev_time;

            public String getCommission_amount() {
                return commission_amount;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getCurr() {
                return curr;
            }

            public String getRev_time() {
                return rev_time;
            }
        }
    }
}
