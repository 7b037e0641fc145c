package com.sylevo.caibo.db;

/**
 * A betting shop in a list, with the user's collect flag ("", "0" or "1").
 */
public class MerchantInfo {

    private String username;
    private String address;
    private float avgscore;
    private String isCollect;

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public float getAvgscore() {
        return avgscore;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
