package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getBasketMatchList; the field names are the JSON keys.
 */
public class ScoreLiveBasketMatchListData {
    private String issue;
    private List<ScoreliveBasketMatch> matchList;

    public String getIssue() {
        return issue;
    }

    public List<ScoreliveBasketMatch> getMatchList() {
        return matchList;
    }
}
