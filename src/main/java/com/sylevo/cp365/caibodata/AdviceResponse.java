package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.submitAdvice; the field names are the JSON keys.
 */
public class AdviceResponse {
    private String message;
    private String code;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
