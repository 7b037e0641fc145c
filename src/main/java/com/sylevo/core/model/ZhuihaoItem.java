/*
 * Holds one row of the chase-order list: an order, whose fields have getters only, or a date
 * header row, built through the three setters that flag dateHeader and give its date and week
 * text. splitStatus turns a status text into its code and name.
 */
package com.sylevo.core.model;

/**
 * One chase-number (追号) order, or a date header row of the list.
 */
public class ZhuihaoItem {

    private String betRecordNo;
    private String lotteryId;
    private String lotteryName;
    private String playType;
    private String issue;
    private String buyTime;
    private String expendMoney;
    private String bonus;
    private String winStatus;
    private int state;
    private int chasedIssueCount;
    private int totalIssueCount;
    /**
     * When true, dateText and weekText carry the row and the order fields can stay unset.
     */
    private boolean dateHeader;
    private String dateText;
    private String weekText;

    /**
     * Splits a status "code,name" into its parts; a status without a comma gives the status as
     * both code and name.
     */
    public static String[] splitStatus(String status) {
        // A null status reads as "", so the result is {"", ""}.
        String text = status == null ? "" : status;
        int comma = text.indexOf(',');
        if (comma < 0) {
            // Without a comma the whole text is used twice: "7" gives {"7", "7"}.
            return new String[]{text, text};
        }
        // Splits at the first comma only: "2,done" gives {"2", "done"}, and "2,a,b" gives {"2",
        // "a,b"}.
        return new String[]{text.substring(0, comma), text.substring(comma + 1)};
    }

    public String getBetRecordNo() {
        return betRecordNo;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getPlayType() {
        return playType;
    }

    public String getIssue() {
        return issue;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getExpendMoney() {
        return expendMoney;
    }

    public String getBonus() {
        return bonus;
    }

    public String getWinStatus() {
        return winStatus;
    }

    public int getState() {
        return state;
    }

    public int getChasedIssueCount() {
        return chasedIssueCount;
    }

    public int getTotalIssueCount() {
        return totalIssueCount;
    }

    public boolean isDateHeader() {
        return dateHeader;
    }

    public void setDateHeader(boolean dateHeader) {
        this.dateHeader = dateHeader;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getWeekText() {
        return weekText;
    }

    public void setWeekText(String weekText) {
        this.weekText = weekText;
    }
}
