package com.pridavio.expert.recommend.app.model;

/**
 * A plain answer of the expert API.
 */
public class BaseResult {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
