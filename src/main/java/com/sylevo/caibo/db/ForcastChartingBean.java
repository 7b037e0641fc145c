package com.sylevo.caibo.db;

/**
 * One point of the recent-form chart: its row, whether it is the host's, and the label below it.
 */
public class ForcastChartingBean {

    public String isHost;
    public String bottom;
    private float position;

    public float getPosition() {
        return position;
    }
}
