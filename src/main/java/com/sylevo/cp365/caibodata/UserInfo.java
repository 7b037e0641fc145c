/*
 * Holds the account from a login reply: the basic profile fields are public and are read or
 * written directly, while the expert-related fields are private and reached only through
 * accessors. Outside code can set only expertCodeArray, source and today_release_num; the other
 * private fields have getters but no setters.
 */
package com.sylevo.cp365.caibodata;

/**
 * The account in a login reply (LoginData, FastLoginData).
 */
public class UserInfo {
    public String image;
    public String big_image;
    public String mid_image;
    public String sma_image;
    public String true_name;
    public String id_number;
    public String id;
    public String user_name;
    public String nick_name;
    public String unionStatus;
    public String mobile;
    public String register_source;
    public String authentication;
    public String isbindmobile;
    /**
     * Every private field from here down has a getter except today_release_num, which has only a
     * setter; expertCodeArray and source have both.
     */
    private String expertCodeArray;
    private String source;
    private String expertsname;
    private String headPortrait;
    private String expertsNickName;
    private String digAuditStatus;
    private String smgAuditStatus;
    private String expertsStatus;
    private String today_release_num;

    public void setExpertCodeArray(String expertCodeArray) {
        this.expertCodeArray = expertCodeArray;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExpertsname() {
        return expertsname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getExpertsNickName() {
        return expertsNickName;
    }

    public String getSource() {
        return source;
    }

    public String getExpertCodeArray() {
        return expertCodeArray;
    }

    public String getDigAuditStatus() {
        return digAuditStatus;
    }

    public String getSmgAuditStatus() {
        return smgAuditStatus;
    }

    public String getExpertsStatus() {
        return expertsStatus;
    }

    public void setToday_release_num(String today_release_num) {
        this.today_release_num = today_release_num;
    }
}
