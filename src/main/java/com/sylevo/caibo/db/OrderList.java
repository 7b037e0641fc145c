package com.sylevo.caibo.db;

/**
 * One saved bet (order) of a user, or a date title row when isTitle is set.
 */
public class OrderList {

    public boolean isTitle;
    public String orderid;
    public String longOrderId;
    public String lotteryType;
    public String muserName;
    public String status;
    public String createtime;
}
