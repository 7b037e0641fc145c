package com.sylevo.lottery.model;

/**
 * One match of an optimized-bonus option, read from its text "number|host|guest|result".
 */
public class MatchItemInfo {

    public String number;
    public String hostName;
    public String guestName;
    public String betResult;

    public MatchItemInfo(String text) {
        String[] parts = (text == null ? "" : text).split("\\|", -1);
        number = parts.length > 0 ? parts[0] : "";
        hostName = parts.length > 1 ? parts[1] : "";
        guestName = parts.length > 2 ? parts[2] : "";
        betResult = parts.length > 3 ? parts[3] : "";
    }
}
