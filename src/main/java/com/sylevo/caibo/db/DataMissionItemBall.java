package com.sylevo.caibo.db;

/**
 * One number of a missing-number list: the number, its position kind and how many issues it has
 * been missing.
 */
public class DataMissionItemBall {

    private String num;
    private String weiShu;
    private int missionCount;

    public String getNum() {
        return num;
    }

    public String getWeiShu() {
        return weiShu;
    }

    public int getMissionCount() {
        return missionCount;
    }
}
