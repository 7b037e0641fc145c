package com.sylevo.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's holding of the 365 wealth product: totals, profits and the 7-day profit chart (one
 * "label|value" entry a day).
 */
public class CaiJinBaoResult {

    private String totalMoney;
    private String yesterdayProfit;
    private String historyProfit;
    private String totalProfit;
    private String preProfit;
    private List<String> chartItems = new ArrayList<String>();

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public String getHistoryProfit() {
        return historyProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getPreProfit() {
        return preProfit;
    }

    public List<String> getChartItems() {
        return chartItems;
    }
}
