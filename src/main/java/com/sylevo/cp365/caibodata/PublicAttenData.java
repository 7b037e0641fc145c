package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getAttentionState; the field names are the JSON keys.
 */
public class PublicAttenData {
    private String code;
    private DataBean data;
    private String is_public_number;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getIs_public_number() {
        return is_public_number;
    }

    public static class DataBean {
        private String is_focus;

        public String getIs_focus() {
            return is_focus;
        }
    }
}
