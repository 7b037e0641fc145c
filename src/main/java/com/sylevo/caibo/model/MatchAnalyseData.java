package com.sylevo.caibo.model;

import java.util.ArrayList;

/**
 * The analysis page of a match: the match, both teams, the head-to-head list and the recent
 * record under the default filters.
 */
public class MatchAnalyseData {

    public String leagueName;
    public String round;
    public String matchTime;
    public String matchScore;
    public String hostId;
    public String hostName;
    public String hostLogo;
    public String guestId;
    public String guestName;
    public String guestLogo;
    public ArrayList<MatchRecord> historyList = new ArrayList<MatchRecord>();
    public RecentRecordData recentRecord;
}
