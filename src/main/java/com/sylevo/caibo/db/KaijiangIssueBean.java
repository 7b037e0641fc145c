package com.sylevo.caibo.db;

/**
 * One issue of the draw list of the score-live hall.
 */
public class KaijiangIssueBean {

    private String issue;

    public String getIssue() {
        return issue;
    }
}
