/*
 * Holds one match detail reply: team names, images, scores and status at the top level, three
 * groups of odds, and two event lists for home and away. Everything is a string, so scores and
 * odds must be parsed by the caller, which also has to handle null for any absent key. homeMsgList
 * and awayMsgList share the MatchBean type, with each entry giving a type, mins and a name.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getMatchDetails; the field names are the JSON keys.
 */
public class MatchDetailsData {
    private String scoreHost;
    /**
     * The key is spelled awayHost, beside scoreHost, and the field name must match the reply key.
     */
    private String awayHost;
    /**
     * eurWin, eurDraw and eurLost form one set, asianHome, asianRangqiu and asianAway a second,
     * and spWin, spEqual and spLose a third. The sets are declared interleaved, so edit them by
     * name.
     */
    private String eurDraw;
    private List<MatchBean> homeMsgList;
    private String matchTime;
    private String asianRangqiu;
    private String eurWin;
    private String asianHome;
    private String eurLost;
    private String spWin;
    private String asianAway;
    private String spEqual;
    private String spLose;
    private String home;
    private String away;
    private String leagueName;
    private List<MatchBean> awayMsgList;
    private String hostHalfScore;
    private String status;
    private String awayImg;
    private String awayHalfScore;
    private String hostImg;
    /**
     * isAttention is a string, not a boolean, so compare it as text.
     */
    private String isAttention;

    public String getScoreHost() {
        return scoreHost;
    }

    public String getAwayHost() {
        return awayHost;
    }

    public String getEurDraw() {
        return eurDraw;
    }

    public List<MatchBean> getHomeMsgList() {
        return homeMsgList;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getAsianRangqiu() {
        return asianRangqiu;
    }

    public String getEurWin() {
        return eurWin;
    }

    public String getAsianHome() {
        return asianHome;
    }

    public String getEurLost() {
        return eurLost;
    }

    public String getSpWin() {
        return spWin;
    }

    public String getAsianAway() {
        return asianAway;
    }

    public String getSpEqual() {
        return spEqual;
    }

    public String getSpLose() {
        return spLose;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public List<MatchBean> getAwayMsgList() {
        return awayMsgList;
    }

    public String getHostHalfScore() {
        return hostHalfScore;
    }

    public String getStatus() {
        return status;
    }

    public String getAwayImg() {
        return awayImg;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public String getHostImg() {
        return hostImg;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public static class MatchBean {
        private String type;
        /**
         * mins stays a string and is not parsed here.
         */
        private String mins;
        private String name;

        public String getType() {
            return type;
        }

        public String getMins() {
            return mins;
        }

        public String getName() {
            return name;
        }
    }
}
