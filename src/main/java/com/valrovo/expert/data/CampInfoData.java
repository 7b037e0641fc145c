/*
 * Response wrapper for the camp list: a result code and a list of entries, each with a title, an
 * image URL and explanation text. Values are read through getters only, and the list is null when
 * the response lacks it.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The expert camps (teams) shown on the home.
 */
public class CampInfoData {

    private String resultCode;
    private List<CampInfoBean> result;

    public String getResultCode() {
        return resultCode;
    }

    public List<CampInfoBean> getResult() {
        return result;
    }

    public static class CampInfoBean {

        private String title;
        private String imgUrl;
        private String explain;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getExplain() {
            return explain;
        }
    }
}
