/*
 * Carries a live score reply as a list of match items. Each MatchItem has getter-only fields for
 * the match id, the start flags, both scores and the status, plus public fields without getters.
 */
package com.sylevo.cp365.caibodata;

import java.util.ArrayList;

/**
 * JSON reply of CaiboApi.getScoreLive; the field names are the JSON keys.
 */
public class BetRecordScoreLiveData {
    private ArrayList<MatchItem> matchList;

    public ArrayList<MatchItem> getMatchList() {
        return matchList;
    }

    public static class MatchItem {
        private String matchId;
        private String isstart;
        private String start;
        private String scoreHost;
        private String awayHost;
        private String status;
        /**
         * These public fields have no getters; code that holds an item reads and sets them
         * directly.
         */
        public String winSelected;
        public boolean drawSelected;
        public boolean loseSelected;
        public String code;

        public String getMatchId() {
            return matchId;
        }

        public String getIsstart() {
            return isstart;
        }

        public String getStart() {
            return start;
        }

        public String getScoreHost() {
            return scoreHost;
        }

        public String getAwayHost() {
            return awayHost;
        }

        public String getStatus() {
            return status;
        }
    }
}
