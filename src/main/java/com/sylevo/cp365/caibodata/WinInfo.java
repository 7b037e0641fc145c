package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getWinInfo; the field names are the JSON keys.
 */
public class WinInfo {
    private String code;
    private List<String> dataList;

    public String getCode() {
        return code;
    }

    public List<String> getDataList() {
        return dataList;
    }
}
