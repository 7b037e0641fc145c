package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.startDraw; the field names are the JSON keys.
 */
public class StartDraw {
    private String status;
    private String message;
    private String number;
    private String key;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }

    public String getKey() {
        return key;
    }
}
