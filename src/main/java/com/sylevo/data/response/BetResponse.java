package com.sylevo.data.response;

/**
 * The answer to a PK bet (1640): code "0000" is done, with the order's id.
 */
public class BetResponse {

    public String code;
    public String message;
    public String orderId;
}
