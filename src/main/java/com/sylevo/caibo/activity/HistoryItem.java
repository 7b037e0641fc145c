package com.sylevo.caibo.activity;

/**
 * One past draw in the history panel of a number-lottery screen: its issue and the drawn numbers.
 */
public class HistoryItem {
    private final String issue;
    private final String numbers;

    public HistoryItem(String issue, String numbers) {
        this.issue = issue;
        this.numbers = numbers;
    }

    public String getIssue() {
        return issue;
    }

    public String getNumbers() {
        return numbers;
    }
}
