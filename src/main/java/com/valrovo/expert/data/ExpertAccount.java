package com.valrovo.expert.data;

/**
 * The logged-in user's expert account as the app keeps it (ExpertAccountStore stores it as JSON).
 */
public class ExpertAccount {

    public String digAuditStatus;
    public String expertsCodeArray;
    public String expertsName;
    public String expertsNickName;
    public String expertsStatus;
    public String headPortrait;
    public String isStar;
    public String jcCombineLevel;
    public String jcLevel;
    public String jcPrice;
    public String lottertCodeArray;
    public String mobile;
    public String numberPrice;
    public String smgAuditStatus;
    public String source;
}
