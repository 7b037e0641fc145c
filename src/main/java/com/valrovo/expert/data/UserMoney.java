/*
 * Holds the decoded reply of ExpertApi.getUserMoney. The balance arrives as the string
 * userValidFee inside result, so it must be parsed before any arithmetic.
 */
package com.valrovo.expert.data;

/**
 * The user's balance usable for plans.
 */
public class UserMoney {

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

        private String userValidFee;

        public String getUserValidFee() {
            return userValidFee;
        }
    }
}
