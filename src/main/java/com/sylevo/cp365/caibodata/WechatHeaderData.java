package com.sylevo.cp365.caibodata;

/**
 * The WeChat user info used for the avatar.
 */
public class WechatHeaderData {
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }
}
