package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getTreasureExchangeInfo; the field names are the JSON keys.
 */
public class TreasureExchangeInfo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String exchange_note;

        public String getExchange_note() {
            return exchange_note;
        }
    }
}
