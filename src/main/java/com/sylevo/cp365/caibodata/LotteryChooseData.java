package com.sylevo.cp365.caibodata;

/**
 * One entry of the bet-record lottery filter.
 */
public class LotteryChooseData {
    public String lotteryName;
    public String lotteryId;

    public LotteryChooseData(String lotteryId, String lotteryName) {
        this.lotteryId = lotteryId;
        this.lotteryName = lotteryName;
    }
}
