package com.sylevo.caibo.model;

/**
 * One change of a bookmaker's odds.
 */
public class OddsHistoryEntry {

    public String time;
    public String win;
    public String draw;
    public String lost;
}
