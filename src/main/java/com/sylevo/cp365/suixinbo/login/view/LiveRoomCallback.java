package com.sylevo.cp365.suixinbo.login.view;

/**
 * The room screen, handed each message that arrives in the room by LiveRoomPresenter.
 */
public interface LiveRoomCallback {

    void onTextMessage(String text, String sender);

    /**
     * @param nick   the joiner's nickname as the message carries it
     * @param name   the name in the joiner's member info, "" when it has none
     * @param member the joiner's member info as JSON (nick_name, imageURL)
     */
    void onMemberJoin(String nick, String name, String member);

    /**
     * @param userInfo the leaver's id in the IM group
     * @param names    the leaver's nickname
     */
    void onMemberLeave(String userInfo, String names, String member);

    void onPraise();

    /**
     * @param giftJson the gift as JSON (GIFT_NAME, GIFT_LOGO_LOCATION)
     */
    void onGiftReceived(String giftJson, String sender);

    /**
     * @param jsonStr "horse:amount:name"
     */
    void onHorseBet(String jsonStr);

    /**
     * @param betJson "bet team:amount:name"
     */
    void onSockerBet(String betJson);

    void onShare(String name);

    void onBroadcast(String broadcast);

    void onGroupNotice(String notice);

    void onPrivateMessage(String first, String second);
}
