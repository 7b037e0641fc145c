/*
 * Holds a rank list, with dataList giving the ranked entries and myRank the current user's own
 * entry, alongside code and message. The two entry types carry the same four keys in a different
 * order but are separate classes, so a change to one key must be made in both.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getGoldRankList; the field names are the JSON keys.
 */
public class LeaderBoardData {
    private String code;
    /**
     * Null when the reply has no myRank object; it is not taken from dataList.
     */
    private MyRankBean myRank;
    private List<DataListBean> dataList;
    private String message;

    public String getCode() {
        return code;
    }

    public MyRankBean getMyRank() {
        return myRank;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getMessage() {
        return message;
    }

    public static class DataListBean {
        /**
         * rank and gold stay strings, so ordering them numerically needs parsing first.
         */
        private String rank;
        private String nick_name;
        private String mid_image;
        private String gold;

        public String getRank() {
            return rank;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMid_image() {
            return mid_image;
        }

        public String getGold() {
            return gold;
        }
    }

    public static class MyRankBean {
        private String rank;
        private String nick_name;
        private String gold;
        private String mid_image;

        public String getRank() {
            return rank;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGold() {
            return gold;
        }

        public String getMid_image() {
            return mid_image;
        }
    }
}
