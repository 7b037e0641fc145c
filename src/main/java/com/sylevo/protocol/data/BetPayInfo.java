package com.sylevo.protocol.data;

/**
 * A scheme to pay with bonus credit: its id, its amount and the credit balance.
 */
public class BetPayInfo {

    public String schemeId;
    public String amount;
    public String balance;
}
