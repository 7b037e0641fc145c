/*
 * Holds one reply telling what the expert has published today: a result code and a result with one
 * String per kind. The four publish_ fields and the five today_PublishNum fields are read
 * separately by their getters; nothing here sets or checks them.
 */
package com.pridavio.expert.recommend.app.model;

/**
 * What the expert has published today, by kind.
 */
public class IsReleaseSchemeInfo {

    private String resultCode;
    /**
     * May be null, so callers check it before reading any field.
     */
    private IsReleaseInfo result;

    public String getResultCode() {
        return resultCode;
    }

    public IsReleaseInfo getResult() {
        return result;
    }

    public static class IsReleaseInfo {

        /**
         * All of these fields are Strings, including the counts, so callers parse the
         * today_PublishNum values before comparing them as numbers. A field missing from the reply
         * reads null.
         */
        private String publish_DALETOU;
        private String publish_PaiLieSan;
        private String publish_SHUANGSEQIU;
        private String publish_SanD;
        private String today_PublishNum;
        private String today_PublishNum_Asian;
        private String today_PublishNum_JcSingle;
        private String today_PublishNum_SdAsian;
        private String today_PublishNum_SdJcSingle;

        public String getPublish_DALETOU() {
            return publish_DALETOU;
        }

        public String getPublish_PaiLieSan() {
            return publish_PaiLieSan;
        }

        public String getPublish_SHUANGSEQIU() {
            return publish_SHUANGSEQIU;
        }

        public String getPublish_SanD() {
            return publish_SanD;
        }

        public String getToday_PublishNum() {
            return today_PublishNum;
        }

        public String getToday_PublishNum_Asian() {
            return today_PublishNum_Asian;
        }

        public String getToday_PublishNum_JcSingle() {
            return today_PublishNum_JcSingle;
        }

        public String getToday_PublishNum_SdAsian() {
            return today_PublishNum_SdAsian;
        }

        public String getToday_PublishNum_SdJcSingle() {
            return today_PublishNum_SdJcSingle;
        }
    }
}
