/*
 * Returns a status code, a message and a data object holding an order id and a goal amount, both
 * Strings.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.submitBet, CrazyApi.submitFootballBet; the field names are the JSON keys.
 */
public class FootballGameBetData {
    private String code;
    /**
     * Stays null when the parser does not set it, so check code or null before reading the order
     * id.
     */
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

    public static class DataBean {
        private String agint_order_id;
        private String goal_amount;

        public String getAgint_order_id() {
            return agint_order_id;
        }

        public String getGoal_amount() {
            return goal_amount;
        }
    }
}
