package com.sylevo.cp365.caibodata;

/**
 * The step count of one user (userId, "unlogin" before login) on one day (yyyyMMdd), kept by StepDao.
 */
public class Step {
    private String date;
    private String userId;
    private int number;

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }
}
