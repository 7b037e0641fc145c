package com.sylevo.lottery.data;

/**
 * The current issue of a lottery and when it closes.
 */
public class IssueData {

    public String lotteryCode;
    public String issue;
    public String endTime;
}
