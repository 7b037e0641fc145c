/*
 * Wraps a result code and description around a plain list of DiscountInfo entries, each pairing a
 * display name with its coefficient.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The discounts an expert may give on a plan.
 */
public class ListDiscountInfo {

    private String resultCode;
    private String resultDesc;
    private List<DiscountInfo> result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<DiscountInfo> getResult() {
        return result;
    }

    public static class DiscountInfo {

        /**
         * The coefficient stays a String; any price calculation has to parse it first.
         */
        private String discountCoeff;
        private String discountName;

        public String getDiscountCoeff() {
            return discountCoeff;
        }

        public String getDiscountName() {
            return discountName;
        }
    }
}
