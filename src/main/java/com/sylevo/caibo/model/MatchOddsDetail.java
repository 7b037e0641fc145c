package com.sylevo.caibo.model;

import java.util.ArrayList;

/**
 * The odds page of a match: the match and the European, Asian and over/under odds by bookmaker.
 */
public class MatchOddsDetail {

    public String matchId;
    public String matchCode;
    public String matchName;
    public String leagueName;
    public String round;
    public String oddsTime;
    public String hostTeam;
    public String guestTeam;
    public String hostLogo;
    public String guestLogo;
    public ArrayList<CompanyOdds> europeOdds = new ArrayList<CompanyOdds>();
    public ArrayList<CompanyOdds> asiaOdds = new ArrayList<CompanyOdds>();
    public ArrayList<CompanyOdds> bigSmallOdds = new ArrayList<CompanyOdds>();
}
