package com.sylevo.caibo.db;

/**
 * The red balls (comma-separated) and the blue ball of a double-colour bet line.
 */
public class TwoColorLotteryBall {

    private String redBall;
    private String blueBall;

    public String getRedBall() {
        return redBall;
    }

    public void setRedBall(String redBall) {
        this.redBall = redBall;
    }

    public String getBlueBall() {
        return blueBall;
    }

    public void setBlueBall(String blueBall) {
        this.blueBall = blueBall;
    }
}
