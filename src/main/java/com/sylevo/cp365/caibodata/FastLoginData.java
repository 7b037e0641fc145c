package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.fastLogin, CrazyApi.register; the field names are the JSON keys.
 */
public class FastLoginData {
    public String code;
    public String accesstoken;
    public String sessionId;
    public UserInfo userInfo;
    public String activityGold;
    public String msg;
}
