/*
 * Carries a list of bet records plus code and message, with each DataEntity holding one row whose
 * amounts and status text stay strings. The title flag is the only mutable field, set through
 * setTitle after parsing, so a list can mark some rows differently from the rest.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.fetchRecords, CaiboApi.getHorseMyBets, CaiboApi.fetchLiveRecords; the field names are the JSON keys.
 */
public class HorseMyBet {
    private String code;
    private List<DataEntity> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataEntity {
        private String create_time;
        /**
         * Defaults to false unless the reply or setTitle sets it.
         */
        private boolean title;
        private String amount;
        private String issue;
        /**
         * Status text that goes with bonus_amount, kept exactly as the reply sent it.
         */
        private String bonus_status_explain;
        private String bonus_amount;
        private String play_name;

        public String getCreate_time() {
            return create_time;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }

        public boolean isTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getIssue() {
            return issue;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public String getPlay_name() {
            return play_name;
        }
    }
}
