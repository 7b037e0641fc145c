package com.sylevo.lottery.model;

import com.zentarex.common.io.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The detail of one bet record: lottery, issue, play and bet way, contents, money, draw and win.
 */
public class BetRecordDetail {
    public ArrayList<String> betContents = new ArrayList<String>();
    public String betCount;
    public String betMoney;
    public String betTime;
    public String betWay;
    public String bonusOptContent;
    public String deadline;
    public String drawCountdown;
    public String drawFlag;
    public String drawNumber;
    public String expectedBonus;
    public String issue;
    public String lotteryId;
    public String luckyBlue;
    public String multiple;
    public String notice;
    public String orderId;
    public String ownerName;
    public String passType;
    public String passTypes;
    public String planNumber;
    public String planType;
    public String playType;
    public String scoreLiveFlag;
    public String singleUpload;
    public String winAmount;
    public String winStatus;

    /**
     * Reads the detail from a binary reply: orderId, lotteryId, issue, playType, betWay, passType,
     * passTypes, planType, planNumber, betCount, betMoney, multiple, betTime, deadline, drawFlag,
     * drawNumber, luckyBlue, drawCountdown, winStatus, winAmount, expectedBonus, bonusOptContent,
     * ownerName, notice, scoreLiveFlag, singleUpload as strings, then a short count and that many bet
     * contents as texts. Throws IOException when the stream is cut off; an error reply (3000) gives
     * null.
     */
    public static BetRecordDetail parse(DataInputStream in, short id) throws IOException {
        if (in == null || id == 3000) {
            return null;
        }
        BetRecordDetail detail = new BetRecordDetail();
        detail.orderId = StreamUtils.readString(in);
        detail.lotteryId = StreamUtils.readString(in);
        detail.issue = StreamUtils.readString(in);
        detail.playType = StreamUtils.readString(in);
        detail.betWay = StreamUtils.readString(in);
        detail.passType = StreamUtils.readString(in);
        detail.passTypes = StreamUtils.readString(in);
        detail.planType = StreamUtils.readString(in);
        detail.planNumber = StreamUtils.readString(in);
        detail.betCount = StreamUtils.readString(in);
        detail.betMoney = StreamUtils.readString(in);
        detail.multiple = StreamUtils.readString(in);
        detail.betTime = StreamUtils.readString(in);
        detail.deadline = StreamUtils.readString(in);
        detail.drawFlag = StreamUtils.readString(in);
        detail.drawNumber = StreamUtils.readString(in);
        detail.luckyBlue = StreamUtils.readString(in);
        detail.drawCountdown = StreamUtils.readString(in);
        detail.winStatus = StreamUtils.readString(in);
        detail.winAmount = StreamUtils.readString(in);
        detail.expectedBonus = StreamUtils.readString(in);
        detail.bonusOptContent = StreamUtils.readString(in);
        detail.ownerName = StreamUtils.readString(in);
        detail.notice = StreamUtils.readString(in);
        detail.scoreLiveFlag = StreamUtils.readString(in);
        detail.singleUpload = StreamUtils.readString(in);
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            detail.betContents.add(StreamUtils.readText(in));
        }
        return detail;
    }
}
