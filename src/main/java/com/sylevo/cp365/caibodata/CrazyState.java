package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.receiveEverydayGold, CaiboApi.gainEverydayGold, CaiboApi.joinTreasure, CrazyApi.getDetailsCss; the field names are the JSON keys.
 */
public class CrazyState {
    private String code;
    private String message;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
