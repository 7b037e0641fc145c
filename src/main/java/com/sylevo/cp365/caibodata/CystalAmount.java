package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.queryCrystalAmount; the field names are the JSON keys.
 */
public class CystalAmount {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
