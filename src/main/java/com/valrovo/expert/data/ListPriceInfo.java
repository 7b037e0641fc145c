/*
 * Wraps a result code and description around a list of PriceInfo entries, each pairing a price
 * with its display name.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The prices an expert may ask for a plan.
 */
public class ListPriceInfo {

    private String resultCode;
    private String resultDesc;
    private List<PriceInfo> result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<PriceInfo> getResult() {
        return result;
    }

    public static class PriceInfo {

        /**
         * price is a String; a caller needing an amount must parse it first.
         */
        private String price;
        private String priceName;

        public String getPrice() {
            return price;
        }

        public String getPriceName() {
            return priceName;
        }
    }
}
