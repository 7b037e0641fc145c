package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.modifyNickName, CaiboApi.setNickNameForFastUser, CaiboApi.bindNickNameForUnion; the field names are the JSON keys.
 */
public class NickNameForUnionData {
    public String code;
    public String nick_name;
    public String userId;
    public String user_name;
    public String mid_image;
    public String session_id;
    public String true_name;
    public String authentication;
    public String accesstoken;
    public String msg;
}
