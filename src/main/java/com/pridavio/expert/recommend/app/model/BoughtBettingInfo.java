/*
 * Holds one reply listing bought plans: a result code and a result whose data list has one flat
 * entry per plan. Each entry carries its amount, order id, play and class codes, two sets of match
 * fields and three statuses. Values are only read through getters, as nothing here sets them.
 */
package com.pridavio.expert.recommend.app.model;

import java.util.List;

/**
 * A page of the plans the user has bought.
 */
public class BoughtBettingInfo {

    private String resultCode;
    private ResultEntity result;

    /**
     * Callers check this before reading result, which may be null like its data list.
     */
    public String getResultCode() {
        return resultCode;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Field names are upper case with underscores and are used as they stand. Match data sits
         * directly on the entry, in pairs with and without the 2 suffix, instead of in a nested
         * list.
         */
        public static class DataEntity {

            /**
             * Kept as a String, so callers parse it to do arithmetic.
             */
            private String AMOUNT;
            private String AWAY_NAME;
            private String AWAY_NAME2;
            private String ER_AGINT_ORDER_ID;
            private String HOME_NAME;
            private String HOME_NAME2;
            private String HOSTRQ;
            private String LEAGUE_NAME;
            private String LEAGUE_NAME2;
            private String LOTTEY_CLASS_CODE;
            private String MATCHES_ID;
            private String MATCHES_ID2;
            private String MATCH_TIME;
            private String MATCH_TIME2;
            private String PLAY_TYPE_CODE;
            /**
             * The three status fields are ints while all others are Strings. An int that is never
             * assigned reads 0, so a missing status cannot be told apart from a status of 0.
             */
            private int CLOSE_STATUS;
            private int FREE_STATUS;
            private int HIT_STATUS;

            public String getAMOUNT() {
                return AMOUNT;
            }

            public String getAWAY_NAME() {
                return AWAY_NAME;
            }

            public String getAWAY_NAME2() {
                return AWAY_NAME2;
            }

            public String getER_AGINT_ORDER_ID() {
                return ER_AGINT_ORDER_ID;
            }

            public String getHOME_NAME() {
                return HOME_NAME;
            }

            public String getHOME_NAME2() {
                return HOME_NAME2;
            }

            public String getHOSTRQ() {
                return HOSTRQ;
            }

            public String getLEAGUE_NAME() {
                return LEAGUE_NAME;
            }

            public String getLEAGUE_NAME2() {
                return LEAGUE_NAME2;
            }

            public String getLOTTEY_CLASS_CODE() {
                return LOTTEY_CLASS_CODE;
            }

            public String getMATCHES_ID() {
                return MATCHES_ID;
            }

            public String getMATCHES_ID2() {
                return MATCHES_ID2;
            }

            public String getMATCH_TIME() {
                return MATCH_TIME;
            }

            public String getMATCH_TIME2() {
                return MATCH_TIME2;
            }

            public String getPLAY_TYPE_CODE() {
                return PLAY_TYPE_CODE;
            }

            public int getCLOSE_STATUS() {
                return CLOSE_STATUS;
            }

            public int getFREE_STATUS() {
                return FREE_STATUS;
            }

            public int getHIT_STATUS() {
                return HIT_STATUS;
            }
        }
    }
}
