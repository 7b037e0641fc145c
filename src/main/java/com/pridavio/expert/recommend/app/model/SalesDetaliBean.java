/*
 * Models a sales reply as a result code plus, under result, a list of groups, each with a month or
 * day name and its own list of sale records. The class has no setters and no constructor that
 * takes values, so every field is filled by reflection, as a JSON reader like Gson does, and is
 * then only read through the getters.
 */
package com.pridavio.expert.recommend.app.model;

import java.util.List;

/**
 * The sales of the expert's plans by month and day.
 */
public class SalesDetaliBean {

    /**
     * Kept as text, so callers compare it as a String and not as a number.
     */
    private String resultCode;
    /**
     * Stays null when the reply has no result key, so callers check it before calling getData.
     */
    private ResultEntity result;

    public String getResultCode() {
        return resultCode;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * Null when the key is absent, and empty when the reply sends an empty array; callers
         * check both before iterating.
         */
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One month or day of sales, named by monthDayName and holding that period's records.
         */
        public static class DataEntity {

            private String monthDayName;
            private List<MonthDayDataEntity> monthDayData;

            public String getMonthDayName() {
                return monthDayName;
            }

            public List<MonthDayDataEntity> getMonthDayData() {
                return monthDayData;
            }

            /**
             * One sale record. Each field name is spelled exactly like its upper-case reply key,
             * so renaming a field breaks its mapping unless an explicit name annotation is added.
             */
            public static class MonthDayDataEntity {

                /**
                 * The amounts are Strings, so any sum or comparison must parse them first.
                 */
                private String ALL_AMOUNT;
                private String AMOUNT;
                private String AWAY_NAME;
                private String AWAY_NAME2;
                private String ER_ISSUE;
                private String EXPERTS_CLASS_CODE;
                private String HOME_NAME;
                private String HOME_NAME2;
                private String HOSTRQ;
                private String LOTTERY_CLASS_CODE;
                private String LOTTERY_CLASS_NAME;
                private String PLAY_TYPE_CODE;
                private String TYPE_INFO;

                public String getALL_AMOUNT() {
                    return ALL_AMOUNT;
                }

                public String getAMOUNT() {
                    return AMOUNT;
                }

                public String getAWAY_NAME() {
                    return AWAY_NAME;
                }

                public String getAWAY_NAME2() {
                    return AWAY_NAME2;
                }

                public String getER_ISSUE() {
                    return ER_ISSUE;
                }

                public String getEXPERTS_CLASS_CODE() {
                    return EXPERTS_CLASS_CODE;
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

                public String getLOTTERY_CLASS_CODE() {
                    return LOTTERY_CLASS_CODE;
                }

                public String getLOTTERY_CLASS_NAME() {
                    return LOTTERY_CLASS_NAME;
                }

                public String getPLAY_TYPE_CODE() {
                    return PLAY_TYPE_CODE;
                }

                public String getTYPE_INFO() {
                    return TYPE_INFO;
                }
            }
        }
    }
}
