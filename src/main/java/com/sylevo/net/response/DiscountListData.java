package com.sylevo.net.response;

import com.sylevo.net.model.DiscountItem;

import java.util.ArrayList;

/**
 * The discounts a card recharge can use (1635).
 */
public class DiscountListData {

    public ArrayList<DiscountItem> items = new ArrayList<DiscountItem>();
}
