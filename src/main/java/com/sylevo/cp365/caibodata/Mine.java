package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getMineInfo; the field names are the JSON keys.
 */
public class Mine {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String read_number;
        private String has_cash;

        public String getRead_number() {
            return read_number;
        }

        public String getHas_cash() {
            return has_cash;
        }
    }
}
