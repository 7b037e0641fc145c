package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.syncStepInfo; the field names are the JSON keys.
 */
public class SyncStepInfo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String stepNum;
        private String amount;

        public String getStepNum() {
            return stepNum;
        }

        public String getAmount() {
            return amount;
        }
    }
}
