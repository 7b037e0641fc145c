package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getStepCardInfo; the field names are the JSON keys.
 */
public class StepCardInfo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
