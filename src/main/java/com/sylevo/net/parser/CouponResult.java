package com.sylevo.net.parser;

import com.sylevo.net.bean.Coupon;

import java.util.ArrayList;

/**
 * One page of coupons and the total (1635).
 */
public class CouponResult {

    public int total;
    public ArrayList<Coupon> items = new ArrayList<Coupon>();
}
