package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.submitExchangeBet, CrazyApi.exchangeBet; the field names are the JSON keys.
 */
public class ExchangeBet {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
