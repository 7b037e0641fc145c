package com.sylevo.lottery.data;

/**
 * The info text of a number lottery (jackpot, sales).
 */
public class LotteryInfoData {

    public String info;
}
