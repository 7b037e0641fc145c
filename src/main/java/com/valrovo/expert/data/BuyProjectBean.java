package com.valrovo.expert.data;

/**
 * The answer to buying a plan or checking a purchase: code "0000" done or bought,
 * "0301" not enough money, "0400" not bought, with a note.
 */
public class BuyProjectBean {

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

        private String code;
        private String info;

        public String getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }
    }
}
