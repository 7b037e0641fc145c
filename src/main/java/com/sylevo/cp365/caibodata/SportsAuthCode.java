package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.requestAuthCode; the field names are the JSON keys.
 */
public class SportsAuthCode {
    private String message;

    public String getMessage() {
        return message;
    }
}
