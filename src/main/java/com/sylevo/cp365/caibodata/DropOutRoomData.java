/*
 * Wraps a status code and one data object of four values, all Strings.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.dropOutRoom; the field names are the JSON keys.
 */
public class DropOutRoomData {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every value is a String, including timeLength, whose unit the code does not fix; parse
         * each before arithmetic and expect null if a key is not set.
         */
        private String timeLength;
        private String watchnum;
        private String praisenum;
        private String bettnum;

        public String getTimeLength() {
            return timeLength;
        }

        public String getWatchnum() {
            return watchnum;
        }

        public String getPraisenum() {
            return praisenum;
        }

        public String getBettnum() {
            return bettnum;
        }
    }
}
