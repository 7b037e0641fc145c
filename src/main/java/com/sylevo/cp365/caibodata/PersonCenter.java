/*
 * Holds an account, a nickname and an avatar URL, all set from the constructor and each
 * replaceable later through its setter.
 */
package com.sylevo.cp365.caibodata;

/**
 * What the personal centre header shows: gold balance, the verified flag ("1"/"0") and the avatar.
 */
public class PersonCenter {
    private String account;
    private String headUrl;
    private String nickname;

    /**
     * Arguments run account, nickname, headUrl, so nickname comes before headUrl here even though
     * the fields are declared in another order.
     */
    public PersonCenter(String account, String nickname, String headUrl, String userName, String balance, String steps, String fans, String posts) {
        this.account = account;
        this.nickname = nickname;
        this.headUrl = headUrl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
