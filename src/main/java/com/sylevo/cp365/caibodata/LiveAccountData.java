package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveAccount; the field names are the JSON keys.
 */
public class LiveAccountData {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String identifier;
        private String sig;

        public String getIdentifier() {
            return identifier;
        }

        public String getSig() {
            return sig;
        }
    }
}
