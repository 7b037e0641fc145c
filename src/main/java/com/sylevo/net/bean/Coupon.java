package com.sylevo.net.bean;

/**
 * A coupon: its value, what it needs and its state ("0" unused).
 */
public class Coupon {

    public String amount;
    public String requirement;
    public String status;
}
