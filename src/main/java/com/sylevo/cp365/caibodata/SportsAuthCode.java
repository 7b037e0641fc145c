package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.requestAuthCode; the field names are the JSON keys.
 */
public class SportsAuthCode {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
