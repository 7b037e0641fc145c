package com.sylevo.caibo.entity;

import com.sylevo.caibo.db.OrderList;

import java.util.ArrayList;

/**
 * One page of saved bets and the total count.
 */
public class OrderListResult {

    public int count;
    public ArrayList<OrderList> orders = new ArrayList<OrderList>();
}
