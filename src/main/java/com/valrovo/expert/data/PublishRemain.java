/*
 * Wraps a result code and description around a Result holding three remaining counts, jcSingle,
 * jcCombine and basketBall.
 */
package com.valrovo.expert.data;

/**
 * How many plans an expert may still publish today, by kind.
 */
public class PublishRemain {

    private String resultCode;
    private String resultDesc;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * The counts are Strings, so a check against zero needs parsing first; a field never
         * filled reads as null.
         */
        private String jcSingle;
        private String jcCombine;
        private String basketBall;

        public String getJcSingle() {
            return jcSingle;
        }

        public String getJcCombine() {
            return jcCombine;
        }

        public String getBasketBall() {
            return basketBall;
        }
    }
}
