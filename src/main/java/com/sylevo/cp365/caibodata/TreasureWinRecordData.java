/*
 * Models the win-record reply: code and message strings plus a list of TreasureWinRecord entries,
 * one per record. Each entry ties a product and an issue to participation and lottery times, the
 * total and bonus numbers, and two status strings. Only getters exist, so entries are read as
 * parsed.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getTreasureRecords, CrazyApi.getTreasureWinRecords; the field names are the JSON keys.
 */
public class TreasureWinRecordData {
    private String code;
    private List<TreasureWinRecord> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<TreasureWinRecord> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * send_status and has_recv_addr are Strings, not booleans, so callers compare their text; no
     * mapping to meanings is defined here.
     */
    public static class TreasureWinRecord {
        private String issue;
        private String product_no;
        private String product_name;
        private String total_number;
        private String participation_time;
        private String bonus_number;
        private String product_pic;
        private String lottery_time;
        private String send_status;
        private String product_type;
        private String has_recv_addr;

        public String getIssue() {
            return issue;
        }

        public String getProduct_no() {
            return product_no;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTotal_number() {
            return total_number;
        }

        public String getParticipation_time() {
            return participation_time;
        }

        public String getBonus_number() {
            return bonus_number;
        }

        public String getProduct_pic() {
            return product_pic;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public String getSend_status() {
            return send_status;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getHas_recv_addr() {
            return has_recv_addr;
        }
    }
}
