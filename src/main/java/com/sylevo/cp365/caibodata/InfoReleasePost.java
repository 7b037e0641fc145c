package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.releaseInfoPost; the field names are the JSON keys.
 */
public class InfoReleasePost {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
