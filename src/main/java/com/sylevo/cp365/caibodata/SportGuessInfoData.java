/*
 * Wraps a reply code and a list of GuessInfoBean items.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getSportGuessInfo; the field names are the JSON keys.
 */
public class SportGuessInfoData {
    private String code;
    private List<GuessInfoBean> data;

    public String getCode() {
        return code;
    }

    public List<GuessInfoBean> getData() {
        return data;
    }

    /**
     * Each item has its own code besides the reply's code, so the two must not be mixed up;
     * activityDescription is plain text.
     */
    public static class GuessInfoBean {
        private String activityDescription;
        private String code;

        public String getActivityDescription() {
            return activityDescription;
        }

        public String getCode() {
            return code;
        }
    }
}
