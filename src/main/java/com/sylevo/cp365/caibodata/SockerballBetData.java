package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.doSockerballBet; the field names are the JSON keys.
 */
public class SockerballBetData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
