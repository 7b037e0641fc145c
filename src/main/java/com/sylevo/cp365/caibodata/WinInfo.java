package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getWinInfo; the field names are the JSON keys.
 */
public class WinInfo {
    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String winnInfo;

        public String getWinnInfo() {
            return winnInfo;
        }
    }
}
