/*
 * Wraps a result code and description around a Result holding two odds thresholds, one per
 * selection kind, both read-only Strings.
 */
package com.valrovo.expert.data;

/**
 * The lowest odds a published plan may have, by selection kind.
 */
public class LimitOdds {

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
         * Kept as text, so a caller checking a plan's odds against these limits must parse both
         * sides to numbers itself.
         */
        private String multipleChoiceOdds;
        private String doubleSelectionOdds;

        public String getMultipleChoiceOdds() {
            return multipleChoiceOdds;
        }

        public String getDoubleSelectionOdds() {
            return doubleSelectionOdds;
        }
    }
}
