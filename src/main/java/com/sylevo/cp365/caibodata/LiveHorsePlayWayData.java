package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveHorsePlayWay; the field names are the JSON keys.
 */
public class LiveHorsePlayWayData {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
