package com.sylevo.business.response;

/**
 * The account balance, in yuan.
 */
public class BalanceResult {

    public String balance;
}
