package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getActivityInfo; the field names are the JSON keys.
 */
public class ActivityData {
    private String code;
    private String type;
    private String h5_url;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getH5_url() {
        return h5_url;
    }
}
