/*
 * Plain data tree for a football match list reply: a code and message pair, then a list of
 * MatchData. Each match holds a list of MarketIdsBean markets, and each market holds a list of
 * SelectionListBean selections. Nothing in the tree parses or fetches data. The setters fill it
 * and the getters return the stored values, except the two score getters, which replace an empty
 * value with "0". Lists are stored and returned by reference, so a caller that changes a returned
 * list changes the tree itself.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

import java.util.List;

public class SockerBallMatchData {

    /**
     * Code and message are kept as raw strings with no check here, so each caller decides which
     * code counts as success.
     */
    private String code;
    private String message;

    /**
     * Stays null until setData is called, so callers must null-check before iterating over the
     * matches.
     */
    private List<MatchData> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MatchData> getData() {
        return data;
    }

    public void setData(List<MatchData> data) {
        this.data = data;
    }

    /**
     * One match row: team names, ids, logos and scores, the competition, round and event labels,
     * two integer status fields and the markets offered on the match.
     */
    public static class MatchData {
        private String competitionName;
        private String awayTeamName;
        private String playId;
        /**
         * Capitalised, unlike MarketIdsBean.ruleType, yet its accessors are still named
         * getRuleType and setRuleType. Renaming either field changes which value those accessors
         * reach.
         */
        private String RuleType;
        /**
         * Team ids are primitive ints, so an unset id reads as 0 rather than null, unlike the
         * String fields beside it.
         */
        private int awayTeamId;
        private String awayTeamLogo;
        private String roundName;
        private String eventName;
        private String eventId;
        /**
         * Scores are stored as raw text. The getters below never return null or empty, but the
         * setters store whatever they are given.
         */
        private String awayTeamScore;
        private String homeTeamLogo;
        /**
         * Both are primitive ints, so a match whose values were never set reads 0 for state and
         * stage.
         */
        private int state;
        private int stage;
        private String homeTeamName;
        private String eventTime;
        private String homeTeamScore;
        private int homeTeamId;
        /**
         * May be null when no markets were set. Each entry carries its own ruleType and state,
         * separate from the match-level fields.
         */
        private List<MarketIdsBean> marketIds;

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public String getPlayId() {
            return playId;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public String getRuleType() {
            return RuleType;
        }

        public void setRuleType(String RuleType) {
            this.RuleType = RuleType;
        }

        public int getAwayTeamId() {
            return awayTeamId;
        }

        public void setAwayTeamId(int awayTeamId) {
            this.awayTeamId = awayTeamId;
        }

        public String getAwayTeamLogo() {
            return awayTeamLogo;
        }

        public void setAwayTeamLogo(String awayTeamLogo) {
            this.awayTeamLogo = awayTeamLogo;
        }

        public String getRoundName() {
            return roundName;
        }

        public void setRoundName(String roundName) {
            this.roundName = roundName;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * Null or empty reads as "0", so a match without a score yet still shows a number. For
         * example, null gives "0" and "2" gives "2".
         */
        public String getAwayTeamScore() {
            return TextUtils.isEmpty(awayTeamScore)?"0":awayTeamScore;
        }

        public void setAwayTeamScore(String awayTeamScore) {
            this.awayTeamScore = awayTeamScore;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        /**
         * Same fallback as the away score: null or "" gives "0", and any other text is returned
         * unchanged, even if it is not numeric.
         */
        public String getHomeTeamScore() {
            return TextUtils.isEmpty(homeTeamScore)?"0":homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public int getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(int homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public List<MarketIdsBean> getMarketIds() {
            return marketIds;
        }

        public void setMarketIds(List<MarketIdsBean> marketIds) {
            this.marketIds = marketIds;
        }

        /**
         * One market on a match. Every field here is a String, including state, which is an int on
         * MatchData, so the two cannot be compared without conversion.
         */
        public static class MarketIdsBean {
            private String marketId;
            private String verifyResult;
            private String periodBegin;
            private String periodEnd;

            /**
             * May be null when the market has no selections set; the getter returns it without a
             * fallback.
             */
            private List<SelectionListBean> selectionList;
            private String ruleType;
            private String state;
            private String periodValue;
            private String periodType;

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public String getVerifyResult() {
                return verifyResult;
            }

            public void setVerifyResult(String verifyResult) {
                this.verifyResult = verifyResult;
            }

            public String getPeriodBegin() {
                return periodBegin;
            }

            public void setPeriodBegin(String periodBegin) {
                this.periodBegin = periodBegin;
            }

            public String getPeriodEnd() {
                return periodEnd;
            }

            public void setPeriodEnd(String periodEnd) {
                this.periodEnd = periodEnd;
            }

            public List<SelectionListBean> getSelectionList() {
                return selectionList;
            }

            public void setSelectionList(List<SelectionListBean> selectionList) {
                this.selectionList = selectionList;
            }

            public String getRuleType() {
                return ruleType;
            }

            public void setRuleType(String ruleType) {
                this.ruleType = ruleType;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getPeriodValue() {
                return periodValue;
            }

            public void setPeriodValue(String periodValue) {
                this.periodValue = periodValue;
            }

            public String getPeriodType() {
                return periodType;
            }

            public void setPeriodType(String periodType) {
                this.periodType = periodType;
            }

            /**
             * One selection within a market. Stake limit and odds are kept as text, so any numeric
             * parsing and its failure handling fall to the caller.
             */
            public static class SelectionListBean {
                private String selectionId;
                private String v1;
                private String v2;
                private String maxStakeLimit;
                private String v3;
                /**
                 * Both odds fields are strings with no default, and either may be null when unset.
                 */
                private String layOdds;
                private String backOdds;

                public String getSelectionId() {
                    return selectionId;
                }

                public void setSelectionId(String selectionId) {
                    this.selectionId = selectionId;
                }

                public String getV1() {
                    return v1;
                }

                public void setV1(String v1) {
                    this.v1 = v1;
                }

                public String getV2() {
                    return v2;
                }

                public void setV2(String v2) {
                    this.v2 = v2;
                }

                public String getMaxStakeLimit() {
                    return maxStakeLimit;
                }

                public void setMaxStakeLimit(String maxStakeLimit) {
                    this.maxStakeLimit = maxStakeLimit;
                }

                public String getV3() {
                    return v3;
                }

                public void setV3(String v3) {
                    this.v3 = v3;
                }

                public String getLayOdds() {
                    return layOdds;
                }

                public void setLayOdds(String layOdds) {
                    this.layOdds = layOdds;
                }

                public String getBackOdds() {
                    return backOdds;
                }

                public void setBackOdds(String backOdds) {
                    this.backOdds = backOdds;
                }
            }
        }
    }
}
