package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getLiveGroupId; the field names are the JSON keys.
 */
public class LiveGroupId {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String groupID;

        public String getGroupID() {
            return groupID;
        }
    }
}
