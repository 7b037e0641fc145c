package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.receiveFragment; the field names are the JSON keys.
 */
public class ReceiveFragment {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
