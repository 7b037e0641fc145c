package com.sylevo.net.response;

/**
 * The current issue of a quick lottery: its number, the time left ("hh:mm:ss") and the last draw
 * ("issue#n,n,n,n,n").
 */
public class LotteryShowInfo {

    public String issue;
    public String remainTime;
    public String lastResult;
}
