/*
 * Lists draw entries and has no status code, only data. Each DataEntity describes one issue of a
 * product: its status, lottery time, server time, picture, name and number, plus winner nick name,
 * participation time and luck number.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getDrawSoonList; the field names are the JSON keys.
 */
public class DrawSoonData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String issue_status;
        private String lottery_time;
        private String product_pic;
        private String product_name;
        private String issue;
        private String product_no;
        /**
         * To compare systime with lottery_time, parse both; String compareTo orders by characters,
         * which matches time order only when both share one fixed-width format.
         */
        private String systime;
        private String bonus_nick_name;
        private String participation_time;
        private String luck_number;

        public String getIssue_status() {
            return issue_status;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        /**
         * The only setter, so lottery_time is the one value callers can replace after parsing.
         */
        public void setLottery_time(String lottery_time) {
            this.lottery_time = lottery_time;
        }

        public String getProduct_pic() {
            return product_pic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getIssue() {
            return issue;
        }

        public String getProduct_no() {
            return product_no;
        }

        public String getSystime() {
            return systime;
        }

        public String getBonus_nick_name() {
            return bonus_nick_name;
        }

        public String getParticipation_time() {
            return participation_time;
        }

        public String getLuck_number() {
            return luck_number;
        }
    }
}
