package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getCommonGame; the field names are the JSON keys.
 */
public class CommonGame {
    private String code;
    private String url;
    private String title;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
