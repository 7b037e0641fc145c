package com.sylevo.cp365.model;

/**
 * A bet placed in a live football room: who bet, on what, and how many gold coins.
 */
public class BetMessageEvent {
    private final String nickName;
    private final String title;
    private final int amount;

    public BetMessageEvent(String nickName, String title, int amount) {
        this.nickName = nickName;
        this.title = title;
        this.amount = amount;
    }

    /** The room command payload (2066), read by LiveActivity.onSockerBet: title:amount:nickName. */
    @Override
    public String toString() {
        return title + ":" + amount + ":" + nickName;
    }
}
