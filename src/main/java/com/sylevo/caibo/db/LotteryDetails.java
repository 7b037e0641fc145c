package com.sylevo.caibo.db;

import java.util.ArrayList;

/**
 * The draw of one lottery issue: numbers, dates, pool and sales, the prize table, the plan
 * ranking, the football matches of the issue and related news.
 */
public class LotteryDetails {

    public String msg;
    public String lotteryId;
    public String issue;
    public String ernie_date;
    public String weekDay;
    public String lotteryNumber;
    public String Luck_blueNumber;
    public String prizePool;
    public String sales_sfc;
    public ArrayList<OpenLotteryInfo> openLotteryInfos;
    public ArrayList<RankInfo> rankInfos;
    public ArrayList<ZuCaiMatch> zuCaiMatchAgainstList;
    public ArrayList<Tweet> tweets;

    /**
     * One prize level: its name, the winning notes and the bonus per note.
     */
    public static class OpenLotteryInfo {
        public String awards;
        public String winningNote;
        public String single_Note_Bonus;
    }

    /**
     * One plan of the ranking with the user who made it.
     */
    public static class RankInfo {
        public String orderId;
        public String userId;
        public String userName;
        public String nickName;
        public String fee;
        public String privacy;
    }

    /**
     * One football match of the issue with its scores and result.
     */
    public static class ZuCaiMatch {
        public String team;
        public String halfscore;
        public String wholescore;
        public String caiguo;
        public String shoucimo;
    }
}
