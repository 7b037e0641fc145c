/*
 * Parses the multiple list reply, where each DataListBean holds one multiple as an int.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getMultipleList; the field names are the JSON keys.
 */
public class GuessGameMultiple {
    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private int mul;

        /**
         * Integer.parseInt turns "5" into 5. Null, an empty string or non-digits throw
         * NumberFormatException, so callers must pass a numeric string.
         */
        public DataListBean(String mul) {
            this.mul = Integer.parseInt(mul);
        }

        public int getMul() {
            return mul;
        }
    }
}
