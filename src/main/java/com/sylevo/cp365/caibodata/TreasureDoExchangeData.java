/*
 * Models the exchange reply: code and message strings plus a DataBean that gives the exchange
 * amount and the account balance.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.doTreasureExchange; the field names are the JSON keys.
 */
public class TreasureDoExchangeData {
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Both amounts stay Strings, so a caller must parse them before any sum or comparison.
     */
    public static class DataBean {
        private String exchange_amount;
        private String account_balance;

        public String getExchange_amount() {
            return exchange_amount;
        }

        public String getAccount_balance() {
            return account_balance;
        }
    }
}
