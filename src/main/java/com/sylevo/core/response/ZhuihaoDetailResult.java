/*
 * Carries one chase order's detail as plain fields read through getters, with no setters, so the
 * values come from whatever fills the object. The issue list holds ZhuihaoItem rows, and the
 * status text can be split with ZhuihaoItem.splitStatus.
 */
package com.sylevo.core.response;

import com.sylevo.core.model.ZhuihaoItem;

import java.util.ArrayList;

/**
 * A chase-number order (1595): play and bet content, money, progress, status ("code,name") and one
 * page of its issues.
 */
public class ZhuihaoDetailResult {

    private String playName;
    private String betContent;
    private String buyTime;
    private String status;
    private String winStatus;
    private double totalMoney;
    private double spentMoney;
    private double winMoney;
    /**
     * The two issue counts are doubles while surplusIssueCount is an int, so a caller showing them
     * as whole numbers must convert them.
     */
    private double chasedIssueCount;
    private double totalIssueCount;
    private int surplusIssueCount;
    private ArrayList<ZhuihaoItem> issueList = new ArrayList<ZhuihaoItem>();

    public String getPlayName() {
        return playName;
    }

    public String getBetContent() {
        return betContent;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getStatus() {
        return status;
    }

    public String getWinStatus() {
        return winStatus;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getSpentMoney() {
        return spentMoney;
    }

    public double getWinMoney() {
        return winMoney;
    }

    public double getChasedIssueCount() {
        return chasedIssueCount;
    }

    public double getTotalIssueCount() {
        return totalIssueCount;
    }

    public int getSurplusIssueCount() {
        return surplusIssueCount;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this result.
     */
    public ArrayList<ZhuihaoItem> getIssueList() {
        return issueList;
    }
}
