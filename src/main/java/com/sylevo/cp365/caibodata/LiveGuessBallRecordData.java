/*
 * Holds guess records as a list under data. Unlike most replies here it has no code field, so
 * there is nothing to check before reading data, which is null when the key is absent. Each
 * DataBean is one record with its teams, amounts and status.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getLiveGuessBallRecord, CaiboApi.getLiveGuessRecords; the field names are the JSON keys.
 */
public class LiveGuessBallRecordData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String play_type_code_explain;
        private String home_name;
        private String away_name;
        private String amount;
        /**
         * bonus_status and bonus_status_explain are separate keys read independently, and nothing
         * here keeps them consistent.
         */
        private String bonus_status;
        private String bonus_amount;
        private String bonus_status_explain;
        /**
         * The key is spelled agint_order_id, and the field must keep this spelling to be filled.
         */
        private String agint_order_id;

        public String getCreate_time() {
            return create_time;
        }

        public String getPlay_type_code_explain() {
            return play_type_code_explain;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getAway_name() {
            return away_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getBonus_status() {
            return bonus_status;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public String getAgint_order_id() {
            return agint_order_id;
        }
    }
}
