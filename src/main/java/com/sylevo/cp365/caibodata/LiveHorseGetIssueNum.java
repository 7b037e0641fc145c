package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveHorseIssueNum; the field names are the JSON keys.
 */
public class LiveHorseGetIssueNum {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
