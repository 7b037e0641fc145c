/*
 * The outer class declares no fields or methods, so it serves only as a namespace for DataEntity.
 * Each DataEntity is a read-only match record, with league, team names, handicap, comment, time,
 * issue and the lottery and play ids, all held as strings.
 */
package com.sylevo.cp365.caibodata;

/**
 * The hot matches of the home page.
 */
public class SportsHomeMatch {
    public static class DataEntity {
        private String handicap;
        private String leagueName;
        private String hostName;
        private String awayName;
        private String comment;
        private String matchTime;
        private String issue;
        private String lotteryId;
        private String playId;

        public String getHandicap() {
            return handicap;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getHostName() {
            return hostName;
        }

        public String getAwayName() {
            return awayName;
        }

        public String getComment() {
            return comment;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getIssue() {
            return issue;
        }

        public String getLotteryId() {
            return lotteryId;
        }

        public String getPlayId() {
            return playId;
        }
    }
}
