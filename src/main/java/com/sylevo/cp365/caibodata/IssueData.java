package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getIssueList; the field names are the JSON keys.
 */
public class IssueData {
    public String issue;
    public String lotteryCode;
    public String endTime;

    public String getIssue() {
        return issue;
    }
}
