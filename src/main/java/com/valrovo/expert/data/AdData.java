/*
 * Response wrapper for the banner ad request: a result code and a list of ads, each with an image
 * URL, a link URL and a type code. The fields have no setters and are read-only to callers.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The banner ads of the expert home; type "0" is a picture only.
 */
public class AdData {

    private String resultCode;
    private List<AdBean> result;

    public String getResultCode() {
        return resultCode;
    }

    public List<AdBean> getResult() {
        return result;
    }

    public static class AdBean {

        private String imgUrl;
        private String linkUrl;
        private String type;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getType() {
            return type;
        }
    }
}
