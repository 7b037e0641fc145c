package com.sylevo.caibo.db;

/**
 * One match of the score-live hall, football or basketball (lanqiu_ fields), with its league and
 * teams.
 */
public class Match {

    public String matchId;
    public String lotteryId;
    public String issue;
    public String leagueName;
    public String home;
    public String away;
    public String status;
    public String start;
    public String isAttention;
    public String scoreHost;
    public String awayHost;
    public String caiguo;
    public String liveUrl;
    public String matchBgType;
    public String matchTeamColor;
    public String lanqiu_playId;
    public String lanqiu_state;
    public String lanqiu_liansainame;
    public String lanqiu_hostname;
    public String lanqiu_guestname;
    public String lanqiu_hostscore;
    public String lanqiu_guestscore;
    public String lanqiu_bcbf;
}
