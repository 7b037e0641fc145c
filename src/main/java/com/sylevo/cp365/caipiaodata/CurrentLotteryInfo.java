package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.StreamUtils;
import java.io.DataInputStream;

/**
 * The current issue of one lottery (binary reply: after the message id the strings issue, leftTime, status).
 */
public class CurrentLotteryInfo {
    public String leftTime;
    public String issue;
    public String status;

    /**
     * Reads issue, left time and status in that order; an error reply (id 3000) or a broken stream
     * gives null.
     */
    public static CurrentLotteryInfo parse(DataInputStream in, short id) {
        if (in == null || id == 3000) {
            return null;
        }
        try {
            CurrentLotteryInfo info = new CurrentLotteryInfo();
            info.issue = StreamUtils.readString(in);
            info.leftTime = StreamUtils.readString(in);
            info.status = StreamUtils.readString(in);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
