/*
 * Wraps a result code and a Result whose data list carries one LeastMatchInfo per match, each with
 * names, time, plan count and odds. The class has no setters or constructors, so every field stays
 * null until the object is filled from outside it; a caller reads resultCode, then walks
 * getResult().getData().
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * A page of the matches that have plans.
 */
public class LeastMatchListInfo {

    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * Nothing here assigns this list, so getData can return null as well as an empty list;
         * guard both before iterating.
         */
        private List<LeastMatchInfo> data;

        public List<LeastMatchInfo> getData() {
            return data;
        }
    }

    public static class LeastMatchInfo {

        private String ccId;
        private String guestNameSimply;
        private String hostNameSimply;
        private String leagueNameSimply;
        private String matchTime;
        /**
         * planCount, like every field in LeastMatchInfo, is a String, so a caller must parse it
         * before any counting or comparison.
         */
        private String planCount;
        private String playId;
        private String rangQiuSp;
        private String rq;
        private String spfSp;

        public String getCcId() {
            return ccId;
        }

        public String getGuestNameSimply() {
            return guestNameSimply;
        }

        public String getHostNameSimply() {
            return hostNameSimply;
        }

        public String getLeagueNameSimply() {
            return leagueNameSimply;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getPlanCount() {
            return planCount;
        }

        public String getPlayId() {
            return playId;
        }

        public String getRangQiuSp() {
            return rangQiuSp;
        }

        public String getRq() {
            return rq;
        }

        public String getSpfSp() {
            return spfSp;
        }
    }
}
