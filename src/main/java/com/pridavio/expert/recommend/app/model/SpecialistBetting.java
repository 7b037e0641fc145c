/*
 * Holds one football plan row from the expert API, read only through its getters; no constructor
 * or setter in the class assigns a value, so the fields are filled by reflection.
 */
package com.pridavio.expert.recommend.app.model;

/**
 * A football plan of an expert, under the expert API's upper-case keys; PRICE in yuan, DISCOUNT
 * a factor (1 is none).
 */
public class SpecialistBetting {

    /**
     * Hit counts arrive as text and must be parsed before they are compared or used in arithmetic.
     */
    private String ALL_HIT_NUM;
    private String AWAY_NAME;
    /**
     * A primitive double, so a reply without the key leaves 0.0 rather than null.
     */
    private double DISCOUNT;
    private String EXPERTS_NICK_NAME;
    private String HEAD_PORTRAIT;
    private String HIT_NUM;
    private String HOME_NAME;
    private String LEAGUE_NAME;
    private String MATCHES_ID;
    private String MATCH_TIME;
    /**
     * A primitive int, so an absent key reads as 0 rather than null.
     */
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

    public String getEXPERTS_NICK_NAME() {
        return EXPERTS_NICK_NAME;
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

    public String getMATCHES_ID() {
        return MATCHES_ID;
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
