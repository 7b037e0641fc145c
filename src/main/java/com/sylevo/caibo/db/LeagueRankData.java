package com.sylevo.caibo.db;

import java.util.ArrayList;

/**
 * A league table: one list, or east and west for the NBA, with the two teams of the match.
 */
public class LeagueRankData {

    public String hostId;
    public String guestId;
    public boolean isNba;
    public ArrayList<LeagueRankItem> allRanks = new ArrayList<LeagueRankItem>();
    public ArrayList<LeagueRankItem> eastRanks = new ArrayList<LeagueRankItem>();
    public ArrayList<LeagueRankItem> westRanks = new ArrayList<LeagueRankItem>();

    public static class LeagueRankItem {
        public String teamId;
        public String teamName;
        public String winCount;
        public String lostCount;
        public String winPoor;
        public String winRate;
    }
}
