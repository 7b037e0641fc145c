package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.betLiveHorse; the field names are the JSON keys.
 */
public class LiveHorseBetData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
