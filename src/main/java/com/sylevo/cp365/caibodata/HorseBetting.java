package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.placeHorseBet; the field names are the JSON keys.
 */
public class HorseBetting {
    private String code;

    public String getCode() {
        return code;
    }
}
