package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getCloseMemberInfo; the field names are the JSON keys.
 */
public class LiveCloseMember {
    private DataBean data;
    private String code;

    public DataBean getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public static class DataBean {
        private String WATCHNUMTOTAL;

        public String getWATCHNUMTOTAL() {
            return WATCHNUMTOTAL;
        }
    }
}
