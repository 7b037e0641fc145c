package com.sylevo.business.response;

/**
 * Holds the record type of the detail screen.
 */
public class CashDetailResponse {

    /**
     * A frozen-cash record: its order number, type, amount, time and state.
     */
    public static class CashDetailItem implements java.io.Serializable {
        public String orderNo;
        public String typeName;
        public String amount;
        public String time;
        public String state;
    }
}
