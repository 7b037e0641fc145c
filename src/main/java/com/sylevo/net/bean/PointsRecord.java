package com.sylevo.net.bean;

/**
 * One points movement: type ("1" earned), title, amount and time.
 */
public class PointsRecord {

    private String type;
    private String title;
    private String amount;
    private String time;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
