/*
 * Response wrapper for the odds-change check, with code and description at the top and the change
 * flag nested in Result. result is null if the response omits it.
 */
package com.valrovo.expert.data;

/**
 * Whether the basketball odds of a plan changed ("0" no, "1" yes).
 */
public class BasketballSpCheck {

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

        private String changeStatus;

        public String getChangeStatus() {
            return changeStatus;
        }
    }
}
