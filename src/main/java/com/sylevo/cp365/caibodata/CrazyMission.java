/*
 * Returns a list of missions under the dataList key, each with two title lines, a logo, a gold
 * value and a type, all Strings with getters only.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getCrazyMission; the field names are the JSON keys.
 */
public class CrazyMission {
    private String code;
    private List<DataListBean> dataList;
    private String message;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getMessage() {
        return message;
    }

    public static class DataListBean {
        private String title;
        private String title1;
        private String logo;
        /**
         * gold is text; parse before summing, e.g. "20" and "5" give 25 only after
         * Integer.parseInt, while joining the Strings gives "205".
         */
        private String gold;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getLogo() {
            return logo;
        }

        public String getGold() {
            return gold;
        }

        public String getType() {
            return type;
        }
    }
}
