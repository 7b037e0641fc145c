package com.sylevo.caibo.db;

import java.util.ArrayList;

/**
 * A betting shop found by a search: where it is, how to reach it, its rating and tags, and the
 * user's collect and default flags ("1" is set).
 */
public class NearbyStation {

    private String username;
    private String merchant_no;
    private String merchant_nickname;
    private String address;
    private String phone;
    private String distance;
    private float avgscore;
    private String isCollect;
    private String isDefault;
    private String isHaveBigBonus;
    private String signedtype;
    public ArrayList<CommentTagEntity> appraise_Label = new ArrayList<CommentTagEntity>();

    public String getUsername() {
        return username;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getMerchant_nickname() {
        return merchant_nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistance() {
        return distance;
    }

    public float getAvgscore() {
        return avgscore;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsHaveBigBonus() {
        return isHaveBigBonus;
    }

    public String getSignedtype() {
        return signedtype;
    }

    /**
     * A comment tag and how often it was given.
     */
    public static class CommentTagEntity {
        private String lableName;
        private String num;

        public String getLableName() {
            return lableName;
        }

        public String getNum() {
            return num;
        }
    }
}
