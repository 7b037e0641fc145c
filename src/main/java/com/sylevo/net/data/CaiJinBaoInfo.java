package com.sylevo.net.data;

/**
 * The 365 wealth product as offered: state, yearly profit, profit rate and the campaign text.
 */
public class CaiJinBaoInfo {

    private String state;
    private String yearProfit;
    private String profitRate;
    private String activityText;

    public String getState() {
        return state;
    }

    public String getYearProfit() {
        return yearProfit;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public String getActivityText() {
        return activityText;
    }
}
