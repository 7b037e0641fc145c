/*
 * Holds a list of past issues under the dataList key, with each NumData pairing an issue with its
 * winnumber string. The list is null when the key is absent.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getLiveHorseNumList; the field names are the JSON keys.
 */
public class LiveHorseNumList {
    private String code;
    private List<NumData> dataList;

    public String getCode() {
        return code;
    }

    public List<NumData> getDataList() {
        return dataList;
    }

    public static class NumData {
        private String issue;
        private String winnumber;

        public String getIssue() {
            return issue;
        }

        public String getWinnumber() {
            return winnumber;
        }
    }
}
