/*
 * Holds one reply listing experts to follow: a result code and a result whose data list holds, for
 * each expert, its name, nickname, portrait and source. Everything is only read through getters.
 */
package com.pridavio.expert.recommend.app.model;

import java.util.List;

/**
 * A page of experts to follow.
 */
public class MoreAttentionBean {

    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * May be null, as may result itself, so callers check both.
         */
        private List<ExpertInfo> data;

        public List<ExpertInfo> getData() {
            return data;
        }
    }

    /**
     * Field names are upper case and used as they stand; all four are Strings.
     */
    public static class ExpertInfo {

        private String EXPERTS_NAME;
        private String EXPERTS_NICK_NAME;
        private String HEAD_PORTRAIT;
        private String SOURCE;

        public String getEXPERTS_NAME() {
            return EXPERTS_NAME;
        }

        public String getEXPERTS_NICK_NAME() {
            return EXPERTS_NICK_NAME;
        }

        public String getHEAD_PORTRAIT() {
            return HEAD_PORTRAIT;
        }

        public String getSOURCE() {
            return SOURCE;
        }
    }
}
