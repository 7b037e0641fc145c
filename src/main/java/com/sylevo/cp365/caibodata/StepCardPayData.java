package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.payStepCard; the field names are the JSON keys.
 */
public class StepCardPayData {
    private String message;
    private String code;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
