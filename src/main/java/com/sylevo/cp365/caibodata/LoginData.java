package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.login; the field names are the JSON keys.
 */
public class LoginData {
    public String code;
    public String accesstoken;
    public String sessionId;
    public UserInfo userInfo;
    public String msg;
}
