package com.sylevo.caibo.model;

import java.util.ArrayList;

/**
 * The odds of one bookmaker for a match: first and current win/draw/lose, and their history.
 */
public class CompanyOdds {

    public String companyName;
    public String firstWin;
    public String firstDraw;
    public String firstLost;
    public String win;
    public String draw;
    public String lost;
    public ArrayList<OddsHistoryEntry> history = new ArrayList<OddsHistoryEntry>();
}
