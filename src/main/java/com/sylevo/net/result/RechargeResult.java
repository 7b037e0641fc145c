package com.sylevo.net.result;

/**
 * The answer to a card recharge: code 1 is done.
 */
public class RechargeResult {

    public int code;
    private String message;

    public String getMessage() {
        return message;
    }
}
