/*
 * Holds the banner reply: a top-level code string and a list of DataEntity items, each carrying
 * the link, image, title and ids of one banner. Only getters are declared, so the objects are read
 * as filled, and every value, counts included, comes back as a String that callers must parse
 * themselves.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSportsHomeBanner; the field names are the JSON keys.
 */
public class SportsHomeBanner {
    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String code;
        private String linkUrl;
        private String channelId;
        private String postId;
        private String expertsName;
        private String tagNum;
        private String title;
        /**
         * type_flag keeps the underscore of its JSON key, which is why the getter is getType_flag;
         * renaming the field to camel case would stop this value from being filled.
         */
        private String type_flag;
        private String imgUrl;

        public String getCode() {
            return code;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getPostId() {
            return postId;
        }

        public String getExpertsName() {
            return expertsName;
        }

        public String getTagNum() {
            return tagNum;
        }

        public String getTitle() {
            return title;
        }

        public String getType_flag() {
            return type_flag;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
