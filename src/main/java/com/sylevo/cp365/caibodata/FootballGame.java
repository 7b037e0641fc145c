package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getFootballGame; the field names are the JSON keys.
 */
public class FootballGame {
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
