package com.sylevo.business.model;

/**
 * A group buy to start: the plan, the amounts and shares, commission and privacy.
 */
public class BuyTogetherOrder {

    public String lotteryId;
    public String issue;
    public String playType;
    public String content;
    public String passType;
    public short multiple;
    public int totalAmount;
    public int subscribeAmount;
    public int guaranteeAmount;
    public byte commission;
    public byte shareType;
    public String description;
    public String remark;
    public String appName;
    public String source;
}
