package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.ssoUnionLogin; the field names are the JSON keys.
 */
public class SSOUnionLoginData {
    public String accesstoken;
    public String type;
    public String wbName;
    public String partenerId;
    public String unionId;
    public String userId;
    public String nickName;
    public String untion_status;
    public String userName;
    public String trueName;
    public String isBindMobile;
}
