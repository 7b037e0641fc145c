/*
 * Carries a status and the list of merchants in the shield list, each with a name, a user name and
 * an int avgscore.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getShieldMerchantList; the field names are the JSON keys.
 */
public class ShieldMerchantListData {
    private String status;
    private List<MerchantData> shieldList;

    public String getStatus() {
        return status;
    }

    public List<MerchantData> getShieldList() {
        return shieldList;
    }

    public static class MerchantData {
        private String merchant_name;
        /**
         * An int, so a missing key leaves it at 0 rather than null, and that 0 cannot be told
         * apart from a real zero score.
         */
        private int avgscore;
        private String musername;

        public String getMerchant_name() {
            return merchant_name;
        }

        public int getAvgscore() {
            return avgscore;
        }

        public String getMusername() {
            return musername;
        }
    }
}
