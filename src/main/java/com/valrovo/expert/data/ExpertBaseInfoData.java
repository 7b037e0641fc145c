/*
 * Response model of an expert's account: a result code and a nested Result that holds the account
 * fields as strings, read only through getters. Result has the same fifteen field names as
 * ExpertAccount, which keeps them as public fields, so a copy between the two maps field to field.
 */
package com.valrovo.expert.data;

/**
 * An expert's account as the expert API knows it.
 */
public class ExpertBaseInfoData {

    private String resultCode;
    /**
     * This is null when the response has no result object; check resultCode and this field before
     * reading the account.
     */
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String digAuditStatus;
        private String expertsName;
        private String expertsNickName;
        private String expertsStatus;
        private String expertsCodeArray;
        private String headPortrait;
        /**
         * Prices and levels are strings here and must be converted before comparing them or doing
         * arithmetic.
         */
        private String jcPrice;
        private String lottertCodeArray;
        private String mobile;
        private String numberPrice;
        private String smgAuditStatus;
        private String source;
        /**
         * isStar is text, not a boolean, so tests must compare it as a string.
         */
        private String isStar;
        private String jcLevel;
        private String jcCombineLevel;

        public String getDigAuditStatus() {
            return digAuditStatus;
        }

        public String getExpertsName() {
            return expertsName;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getExpertsStatus() {
            return expertsStatus;
        }

        public String getExpertsCodeArray() {
            return expertsCodeArray;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getJcPrice() {
            return jcPrice;
        }

        public String getLottertCodeArray() {
            return lottertCodeArray;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNumberPrice() {
            return numberPrice;
        }

        public String getSmgAuditStatus() {
            return smgAuditStatus;
        }

        public String getSource() {
            return source;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getJcLevel() {
            return jcLevel;
        }

        public String getJcCombineLevel() {
            return jcCombineLevel;
        }
    }
}
