/*
 * Wraps a result code and description around a ResultBean, which adds its own code and info and a
 * list of DataBean rows. Each DataBean holds one plan: expert identity, up to two matches in
 * fields suffixed 1 and 2 beside unsuffixed ones, title and comment, and price terms. A row can
 * also be built with only type set, to stand as a header. rankFlag is the one field with a setter,
 * so it can be marked after the row is filled.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * A page of expert plans (upper-case keys of the expert API); a ranking item carries rankFlag
 * "1".
 */
public class SportExpertBean {

    private String resultCode;
    private String resultDesc;
    private ResultBean result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Separate from the outer resultCode and resultDesc; nothing here checks that the two
         * levels agree.
         */
        private String code;
        private String info;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Static nested, so it can be created with new SportExpertBean.ResultBean.DataBean(...)
         * without any outer instance.
         */
        public static class DataBean {

            private String ALL_HIT_NUM;
            private String AWAY_NAME;
            /**
             * Like HOME_NAME1/2 and LEAGUE_NAME1/2, these sit beside the unsuffixed name as
             * independent fields, each of which may be null.
             */
            private String AWAY_NAME1;
            private String AWAY_NAME2;
            private String ER_AGINT_ORDER_ID;
            private String EXPERTS_CLASS_CODE;
            private String EXPERTS_NAME;
            private String EXPERTS_NICK_NAME;
            private String HEAD_PORTRAIT;
            private String HIT_NUM;
            private String HOME_NAME;
            private String HOME_NAME1;
            private String HOME_NAME2;
            private String HOSTRQ;
            private String ISSTAR;
            private String LEAGUE_NAME;
            private String LEAGUE_NAME1;
            private String LEAGUE_NAME2;
            private String LOTTEY_CLASS_CODE;
            private String MATCHES_ID;
            private String MATCHES_ID2;
            /**
             * Separate from MATCH_TIME and MATCH_TIME2; nothing here derives one pair from the
             * other.
             */
            private String MATCH_DATA_TIME1;
            private String MATCH_DATA_TIME2;
            private String MATCH_TIME;
            private String MATCH_TIME2;
            private String NEW_STAR;
            private String PLAY_TYPE_CODE;
            private String RANKRATE;
            private String RECOMMEND_COMMENT;
            private String RECOMMEND_TITLE;
            /**
             * Assigned only by the one-argument constructor; a row from the no-argument
             * constructor keeps it null.
             */
            private String type;
            /**
             * The three price terms are doubles and FREE_STATUS an int, so unfilled they read 0,
             * unlike the Strings, which read null.
             */
            private double DISCOUNT;
            private double DISCOUNTPRICE;
            private double PRICE;
            private int FREE_STATUS;
            /**
             * Both constructors leave it null until setRankFlag gives it a value.
             */
            private String rankFlag;

            /**
             * Leaves Strings null and numbers 0; no field but rankFlag has a setter.
             */
            public DataBean() {
            }

            /** A row that only shows a section header: type picks the header (see ExpertListAdapter). */
            public DataBean(String type) {
                // Every other field keeps its default, so a header row returns null names and 0
                // prices; test type before reading the rest.
                this.type = type;
            }

            public String getALL_HIT_NUM() {
                return ALL_HIT_NUM;
            }

            public String getAWAY_NAME() {
                return AWAY_NAME;
            }

            public String getAWAY_NAME1() {
                return AWAY_NAME1;
            }

            public String getAWAY_NAME2() {
                return AWAY_NAME2;
            }

            public String getER_AGINT_ORDER_ID() {
                return ER_AGINT_ORDER_ID;
            }

            public String getEXPERTS_CLASS_CODE() {
                return EXPERTS_CLASS_CODE;
            }

            public String getEXPERTS_NAME() {
                return EXPERTS_NAME;
            }

            public String getEXPERTS_NICK_NAME() {
                return EXPERTS_NICK_NAME;
            }

            public String getHEAD_PORTRAIT() {
                return HEAD_PORTRAIT;
            }

            public String getHIT_NUM() {
                return HIT_NUM;
            }

            public String getHOME_NAME() {
                return HOME_NAME;
            }

            public String getHOME_NAME1() {
                return HOME_NAME1;
            }

            public String getHOME_NAME2() {
                return HOME_NAME2;
            }

            public String getHOSTRQ() {
                return HOSTRQ;
            }

            public String getISSTAR() {
                return ISSTAR;
            }

            public String getLEAGUE_NAME() {
                return LEAGUE_NAME;
            }

            public String getLEAGUE_NAME1() {
                return LEAGUE_NAME1;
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

            public String getMATCH_DATA_TIME1() {
                return MATCH_DATA_TIME1;
            }

            public String getMATCH_DATA_TIME2() {
                return MATCH_DATA_TIME2;
            }

            public String getMATCH_TIME() {
                return MATCH_TIME;
            }

            public String getMATCH_TIME2() {
                return MATCH_TIME2;
            }

            public String getNEW_STAR() {
                return NEW_STAR;
            }

            public String getPLAY_TYPE_CODE() {
                return PLAY_TYPE_CODE;
            }

            public String getRANKRATE() {
                return RANKRATE;
            }

            public String getRECOMMEND_COMMENT() {
                return RECOMMEND_COMMENT;
            }

            public String getRECOMMEND_TITLE() {
                return RECOMMEND_TITLE;
            }

            public String getType() {
                return type;
            }

            public double getDISCOUNT() {
                return DISCOUNT;
            }

            public double getDISCOUNTPRICE() {
                return DISCOUNTPRICE;
            }

            public double getPRICE() {
                return PRICE;
            }

            public int getFREE_STATUS() {
                return FREE_STATUS;
            }

            public String getRankFlag() {
                return rankFlag;
            }

            /**
             * Replaces any earlier value; passing null clears the mark.
             */
            public void setRankFlag(String rankFlag) {
                this.rankFlag = rankFlag;
            }
        }
    }
}
