package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getAuthentication; the field names are the JSON keys.
 */
public class GetAuthenticationData {
    public int code;
    public String true_name;
    public String user_id_card;
    public String mobile;
    public String nick_name;
    public String bankNo;
    public String bankName;
    public String bankBindStatus;
    public String bank_address;
}
