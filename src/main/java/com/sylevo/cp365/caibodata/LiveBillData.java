/*
 * Holds a live bill summary: code and message plus a data object with count, sum and amount. All
 * three are strings that callers parse if they need numbers, and data is null when the reply lacks
 * it.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveBill; the field names are the JSON keys.
 */
public class LiveBillData {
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

    public static class DataBean {
        private String count;
        private String sum;
        private String amount;

        public String getCount() {
            return count;
        }

        public String getSum() {
            return sum;
        }

        public String getAmount() {
            return amount;
        }
    }
}
