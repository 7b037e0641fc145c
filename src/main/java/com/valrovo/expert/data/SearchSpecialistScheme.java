/*
 * Holds one search hit, read through getters only: expert name, portrait and hit counts, teams,
 * league and times, and the price terms. PRICE and FREE_STATUS are ints and DISCOUNT a double, so
 * those three read as 0 when unfilled, while the Strings read null.
 */
package com.valrovo.expert.data;

/**
 * A plan found by a search, under the expert API's upper-case keys; PRICE in yuan, DISCOUNT a
 * factor (1 is none), FREE_STATUS 1 refunded when missed.
 */
public class SearchSpecialistScheme {

    private String ALL_HIT_NUM;
    private String AWAY_NAME;
    /**
     * An unfilled DISCOUNT reads 0.0, not the 1 that means no discount, so a caller cannot treat a
     * default object as undiscounted.
     */
    private double DISCOUNT;
    private String END_TIME;
    private String ER_ISSUE;
    private String EXPERTS_CLASS_CODE;
    private String EXPERTS_NICK_NAME;
    private int FREE_STATUS;
    private String HEAD_PORTRAIT;
    /**
     * HIT_NUM and ALL_HIT_NUM are Strings; any hit ratio needs both parsed first.
     */
    private String HIT_NUM;
    private String HOME_NAME;
    private String LEAGUE_NAME;
    private String LOTTEY_CLASS_CODE;
    private String MATCHES_ID;
    private String MATCH_DATE;
    private String MATCH_TIME;
    private int PRICE;
    private String SOURCE;
    private String STAR;

    public String getALL_HIT_NUM() {
        return ALL_HIT_NUM;
    }

    public String getAWAY_NAME() {
        return AWAY_NAME;
    }

    public double getDISCOUNT() {
        return DISCOUNT;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public String getER_ISSUE() {
        return ER_ISSUE;
    }

    public String getEXPERTS_CLASS_CODE() {
        return EXPERTS_CLASS_CODE;
    }

    public String getEXPERTS_NICK_NAME() {
        return EXPERTS_NICK_NAME;
    }

    public int getFREE_STATUS() {
        return FREE_STATUS;
    }

    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }

    public String getHIT_NUM() {
        return HIT_NUM;
    }

    public String getHOME_NAME() {
        return HOME_NAME;
    }

    public String getLEAGUE_NAME() {
        return LEAGUE_NAME;
    }

    public String getLOTTEY_CLASS_CODE() {
        return LOTTEY_CLASS_CODE;
    }

    public String getMATCHES_ID() {
        return MATCHES_ID;
    }

    public String getMATCH_DATE() {
        return MATCH_DATE;
    }

    public String getMATCH_TIME() {
        return MATCH_TIME;
    }

    public int getPRICE() {
        return PRICE;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public String getSTAR() {
        return STAR;
    }
}
