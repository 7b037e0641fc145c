package com.pridavio.expert.recommend.app.model;

/**
 * The answer to deleting a plan.
 */
public class DeleteScheme {

    private String resultCode;
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
