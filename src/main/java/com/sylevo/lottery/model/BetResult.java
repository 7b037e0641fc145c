package com.sylevo.lottery.model;

/**
 * The answer to a bet (1332) or a group buy (1539): code 0 or 1 is done, 10 already bet, 9 go to a
 * shop, 2 and 4 other refusals with a message; the bet's id, the plan's id, the issue, the
 * next issue and the expected draw and prize times.
 */
public class BetResult {

    public int code;
    public String message;
    public String betId;
    public String planId;
    public String issueInfo;
    public String nextIssue;
    public String drawTime;
    public String prizeTime;
}
