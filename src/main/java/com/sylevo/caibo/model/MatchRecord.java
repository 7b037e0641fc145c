/*
 * Holds one played match of a team's record, with every value as a plain string.
 * MatchAnalyseData.historyList and RecentRecordData's host and guest recent lists hold these
 * records, and nothing here parses or checks the values.
 */
package com.sylevo.caibo.model;

/**
 * One played match of a team's record, with its odds and result.
 */
public class MatchRecord {

    public String matchId;
    public String leagueId;
    public String leagueName;
    public String seasonId;
    public String roundId;
    public String matchTime;
    public String hostId;
    public String hostName;
    public String guestId;
    public String guestName;
    public String score;
    public String halfScore;
    public String result;
    public String oddsType;
    public String winOdds;
    public String drawOdds;
    public String loseOdds;
    public String upsetFlag;
    public String detailState;
}
