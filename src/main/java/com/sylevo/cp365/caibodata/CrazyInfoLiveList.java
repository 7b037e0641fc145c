/*
 * Lists live entries, each with a has_live flag, a type and a list of named stream URLs, so a
 * single entry can offer several URLs to pick from by name.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getCrazyInfoLiveList, CrazyApi.getLiveList; the field names are the JSON keys.
 */
public class CrazyInfoLiveList {
    private String code;
    private List<CrazyInfoLiveList.DataBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<CrazyInfoLiveList.DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String has_live;
        /**
         * Stays null when the parser does not set it; null-check before indexing.
         */
        private List<LiveUrlBean> live_url;
        private String type;

        public String getHas_live() {
            return has_live;
        }

        public List<LiveUrlBean> getLive_url() {
            return live_url;
        }

        public String getType() {
            return type;
        }

        /**
         * A name and url pair; both are plain Strings with no validation here.
         */
        public static class LiveUrlBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
