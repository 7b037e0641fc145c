package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.getCollectionState, CrazyApi.getIsCollection; the field names are the JSON keys.
 */
public class CrazyInfoIsCollection {
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String is_collection;

        public String getIs_collection() {
            return is_collection;
        }
    }
}
