/*
 * Holds a user's account data as public strings and turns three of them into yes/no checks, each
 * of which gives false when its field is null or empty.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

public class Account {
    public String session_id;
    public String usertype;
    public String userId;
    public String userName;
    public String nickName;
    public String trueName;
    public String identitynumber;
    public String mobile;
    public String image;
    public String sys_time;
    public String unionStatus;
    public String register_source;

    public String authentication;
    public String isBindMobile;

    public String small_image;

    public String mid_image;

    public String big_img;

    /**
     * True only when authentication is exactly "0"; values such as "1" or "" give false.
     */
    public boolean isAuthentication() {
        if (TextUtils.isEmpty(authentication) || !authentication.equals("0")) {
            return false;
        }

        return true;
    }

    /**
     * True only for the exact value "1".
     */
    public boolean isBindMobile() {
        if (TextUtils.isEmpty(isBindMobile) || !isBindMobile.equals("1")) {
            return false;
        }

        return true;
    }

    /**
     * True only for usertype "M" or "W"; the check is case-sensitive, so "m" gives false.
     */
    public boolean isStation() {
        if (TextUtils.isEmpty(usertype) || (!usertype.equals("M") && !usertype.equals("W"))) {
            return false;
        }

        return true;
    }
}
