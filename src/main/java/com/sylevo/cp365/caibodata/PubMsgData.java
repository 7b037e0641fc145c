/*
 * Wraps a reply code and one DataBean holding three balance-type values, all strings that stay
 * null when their key is absent.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.getPubMsg; the field names are the JSON keys.
 */
public class PubMsgData {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Values are strings as sent; parse them before any sum or comparison.
     */
    public static class DataBean {
        private String my_balances;
        private String has_cash;
        private String my_income_e;

        public String getMy_balances() {
            return my_balances;
        }

        public String getHas_cash() {
            return has_cash;
        }

        public String getMy_income_e() {
            return my_income_e;
        }
    }
}
