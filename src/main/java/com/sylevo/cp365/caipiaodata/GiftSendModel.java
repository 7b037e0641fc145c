package com.sylevo.cp365.caipiaodata;

/**
 * A gift shown in a live room: who sent it, the gift name and its picture.
 */
public class GiftSendModel {
    private int giftCount;
    private String nickname;
    private String sig;
    private String giftRes;

    public GiftSendModel(String nickname, String sig, String giftRes) {
        this.nickname = nickname;
        this.sig = sig;
        this.giftRes = giftRes;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSig() {
        return sig;
    }

    public String getGiftRes() {
        return giftRes;
    }
}
