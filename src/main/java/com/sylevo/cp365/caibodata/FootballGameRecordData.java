/*
 * Lists order records, each with creation time, title, amount, bonus explanation, pass type and
 * order id, plus two public fields that callers set directly.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getFootballGameRecords; the field names are the JSON keys.
 */
public class FootballGameRecordData {
    private List<RecordBean> data;

    public List<RecordBean> getData() {
        return data;
    }

    public static class RecordBean {
        private String create_time;
        /**
         * isTitle is a public boolean unrelated to the private title String despite the name; it
         * is false unless set, and week is a public String that stays null unless set.
         */
        public boolean isTitle;
        private String title;
        public String week;
        private String amount;
        private String bonus_status_explain;
        private String pass_type;
        private String agint_order_id;

        public String getCreate_time() {
            return create_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public String getPass_type() {
            return pass_type;
        }

        public String getAgint_order_id() {
            return agint_order_id;
        }
    }
}
