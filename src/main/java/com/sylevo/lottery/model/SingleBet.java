package com.sylevo.lottery.model;

import java.io.Serializable;

/**
 * One match of a single-match or basketball bet: its ids, teams and league, the picks, and the
 * neutral-ground note (starting with "-") of a basketball match.
 */
public class SingleBet implements Serializable {

    public String playId;
    public String matchId;
    public String hostName;
    public String guestName;
    public String leagueName;
    public String isZhongli;
    public String selected;

    public String getMatchId() {
        return matchId;
    }
}
