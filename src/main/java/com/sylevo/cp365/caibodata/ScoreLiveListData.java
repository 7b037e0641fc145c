/*
 * Holds one issue's score list: the matches, two league lists (leaguenameList and leaguenameJx)
 * and two counts, match_total and match_count_jx, kept as strings.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getScoreLiveList, CaiboApi.getMatchListByLotteryType; the field names are the JSON keys.
 */
public class ScoreLiveListData {
    private String issue;
    private List<ScoreLiveMatch> matchList;
    /**
     * Both league lists share the LeagueBean element type, so code that handles one can handle the
     * other.
     */
    private List<LeagueBean> leaguenameList;
    private List<LeagueBean> leaguenameJx;
    private String match_total;
    private String match_count_jx;

    public String getIssue() {
        return issue;
    }

    public List<ScoreLiveMatch> getMatchList() {
        return matchList;
    }

    public List<LeagueBean> getLeaguenameList() {
        return leaguenameList;
    }

    public List<LeagueBean> getLeaguenameJx() {
        return leaguenameJx;
    }

    public String getMatch_total() {
        return match_total;
    }

    public String getMatch_count_jx() {
        return match_count_jx;
    }
}
