/*
 * Carries a reply made of a code and a list of entries. Each DataBean holds a title, description,
 * image URL, type, link URL, its own code and a prize logo, all as strings with getters only.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getCarFigure; the field names are the JSON keys.
 */
public class CarFigure {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The entry's own code field is separate from the reply-level code above it.
     */
    public static class DataBean {
        private String codeTitle;
        private String codeDescription;
        private String imgUrl;
        private String type;
        private String linkUrl;
        private String code;
        private String prizeLogo;

        public String getCodeTitle() {
            return codeTitle;
        }

        public String getCodeDescription() {
            return codeDescription;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getCode() {
            return code;
        }

        public String getPrizeLogo() {
            return prizeLogo;
        }
    }
}
