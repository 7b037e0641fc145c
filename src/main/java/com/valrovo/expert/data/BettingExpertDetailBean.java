/*
 * Response model for an expert's detail page, nested as the response holds it. The top level has a
 * code and description, then ResultEntity holds the expert's profile, two plan lists and a
 * ten-result summary. Every class only exposes getters over private fields, so parsed values are
 * read-only to callers. Most values stay strings, including ranks, rates and counts, so screens
 * must parse them before doing arithmetic; free_status is the only int. The two plan lists carry
 * their own MatchsEntity classes, which have the same shape but are distinct types.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * An expert's page: the expert, the new plans, the history and the last ten results.
 */
public class BettingExpertDetailBean {

    /**
     * Read resultCode before result; the model itself never checks it.
     */
    private String resultCode;
    private String resultDesc;
    /**
     * This is null when the response carries no result object, so check it before reading the
     * nested data.
     */
    private ResultEntity result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private ExpertBaseInfoEntity expertBaseInfo;
        /**
         * These lists have no initializer, so they are null rather than empty unless the response
         * sets them. Adapters fed from them must handle null.
         */
        private List<NewPlanListEntity> newPlanList;
        private List<HistoryPlanListEntity> historyPlanList;
        private LeastTenInfoEntity leastTenInfo;

        public ExpertBaseInfoEntity getExpertBaseInfo() {
            return expertBaseInfo;
        }

        public List<NewPlanListEntity> getNewPlanList() {
            return newPlanList;
        }

        public List<HistoryPlanListEntity> getHistoryPlanList() {
            return historyPlanList;
        }

        public LeastTenInfoEntity getLeastTenInfo() {
            return leastTenInfo;
        }

        /**
         * The expert's profile block. Every rank and rate here is text, so sorting or comparing
         * them as numbers needs parsing first.
         */
        public static class ExpertBaseInfoEntity {

            private String expertsIntroduction;
            private String expertsName;
            private String expertsNickName;
            /**
             * Kept as the raw string sent in the response; nothing in this class gives its values
             * a meaning.
             */
            private String focusStatus;
            private String headPortrait;
            private String heatMonthRank;
            private String heatWeekRank;
            private String hitRateMonthRank;
            private String hitRateWeekRank;
            /**
             * weekRate and monthRate are text like the ranks and must be parsed by the reader if a
             * number is needed.
             */
            private String monthRate;
            private String rewardRateMonthRank;
            private String rewardRateWeekRank;
            private String source;
            private String totalRecommend;
            private String weekRate;
            /**
             * Per-league figures: name, hit count, hit rate and total, all as strings.
             */
            private List<LeagueMatch> leagueMatch;

            public String getExpertsIntroduction() {
                return expertsIntroduction;
            }

            public String getExpertsName() {
                return expertsName;
            }

            public String getExpertsNickName() {
                return expertsNickName;
            }

            public String getFocusStatus() {
                return focusStatus;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getHeatMonthRank() {
                return heatMonthRank;
            }

            public String getHeatWeekRank() {
                return heatWeekRank;
            }

            public String getHitRateMonthRank() {
                return hitRateMonthRank;
            }

            public String getHitRateWeekRank() {
                return hitRateWeekRank;
            }

            public String getMonthRate() {
                return monthRate;
            }

            public String getRewardRateMonthRank() {
                return rewardRateMonthRank;
            }

            public String getRewardRateWeekRank() {
                return rewardRateWeekRank;
            }

            public String getSource() {
                return source;
            }

            public String getTotalRecommend() {
                return totalRecommend;
            }

            public String getWeekRate() {
                return weekRate;
            }

            public List<LeagueMatch> getLeagueMatch() {
                return leagueMatch;
            }

            /**
             * Static, so it can be created without an instance of the enclosing classes.
             */
            public static class LeagueMatch {

                private String leagueHitNum;
                private String leagueHitRate;
                private String leagueName;
                private String leagueTotalRecommend;

                public String getLeagueHitNum() {
                    return leagueHitNum;
                }

                public String getLeagueHitRate() {
                    return leagueHitRate;
                }

                public String getLeagueName() {
                    return leagueName;
                }

                public String getLeagueTotalRecommend() {
                    return leagueTotalRecommend;
                }
            }
        }

        /**
         * The status values here are strings while free_status is an int. So a missing free flag
         * reads as 0, but a missing paidStatus reads as null.
         */
        public static class NewPlanListEntity {

            private String closeStatus;
            private String discountPrice;
            private String erAgintOrderId;
            private String paidStatus;
            private String recommendTitle;
            private int free_status;
            /**
             * Typed with the MatchsEntity nested here, not the one under HistoryPlanListEntity.
             * The two lists cannot share one adapter type without converting one of them.
             */
            private List<MatchsEntity> matchs;

            public String getCloseStatus() {
                return closeStatus;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getErAgintOrderId() {
                return erAgintOrderId;
            }

            public String getPaidStatus() {
                return paidStatus;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            /**
             * Returns the primitive, so absent data gives 0 rather than null.
             */
            public int getFree_status() {
                return free_status;
            }

            public List<MatchsEntity> getMatchs() {
                return matchs;
            }

            /**
             * Each base field has a twin ending in 2 (names, league, time, id, score), while
             * playTypeCode and rqs have none. Nothing in this class ties the twins together, so
             * treat them as separate values.
             */
            public static class MatchsEntity {

                private String awayName;
                private String awayName2;
                private String homeName;
                private String homeName2;
                private String leagueName;
                private String leagueName2;
                private String matchTime;
                private String matchTime2;
                private String matchesId;
                private String matchesId2;
                private String playTypeCode;
                /**
                 * rqs and playTypeCode appear once per match, unlike the paired fields around
                 * them.
                 */
                private String rqs;
                private String score;
                private String score2;

                public String getAwayName() {
                    return awayName;
                }

                public String getAwayName2() {
                    return awayName2;
                }

                public String getHomeName() {
                    return homeName;
                }

                public String getHomeName2() {
                    return homeName2;
                }

                public String getLeagueName() {
                    return leagueName;
                }

                public String getLeagueName2() {
                    return leagueName2;
                }

                public String getMatchTime() {
                    return matchTime;
                }

                public String getMatchTime2() {
                    return matchTime2;
                }

                public String getMatchesId() {
                    return matchesId;
                }

                public String getMatchesId2() {
                    return matchesId2;
                }

                public String getPlayTypeCode() {
                    return playTypeCode;
                }

                public String getRqs() {
                    return rqs;
                }

                public String getScore() {
                    return score;
                }

                public String getScore2() {
                    return score2;
                }
            }
        }

        /**
         * A past plan, holding only a hit flag and its matches. It has none of the price or status
         * fields of NewPlanListEntity.
         */
        public static class HistoryPlanListEntity {

            /**
             * isHit is text, so compare it as a string, not as a boolean.
             */
            private String isHit;
            /**
             * This is null rather than empty when the response omits it, as with every list here.
             */
            private List<MatchsEntity> matchs;

            public String getIsHit() {
                return isHit;
            }

            public List<MatchsEntity> getMatchs() {
                return matchs;
            }

            /**
             * A field-for-field copy of NewPlanListEntity.MatchsEntity, but a separate class, so a
             * change to one is not reflected in the other.
             */
            public static class MatchsEntity {

                private String awayName;
                private String awayName2;
                private String homeName;
                private String homeName2;
                private String leagueName;
                private String leagueName2;
                private String matchTime;
                private String matchTime2;
                private String matchesId;
                private String matchesId2;
                private String playTypeCode;
                private String rqs;
                private String score;
                private String score2;

                public String getAwayName() {
                    return awayName;
                }

                public String getAwayName2() {
                    return awayName2;
                }

                public String getHomeName() {
                    return homeName;
                }

                public String getHomeName2() {
                    return homeName2;
                }

                public String getLeagueName() {
                    return leagueName;
                }

                public String getLeagueName2() {
                    return leagueName2;
                }

                public String getMatchTime() {
                    return matchTime;
                }

                public String getMatchTime2() {
                    return matchTime2;
                }

                public String getMatchesId() {
                    return matchesId;
                }

                public String getMatchesId2() {
                    return matchesId2;
                }

                public String getPlayTypeCode() {
                    return playTypeCode;
                }

                public String getRqs() {
                    return rqs;
                }

                public String getScore() {
                    return score;
                }

                public String getScore2() {
                    return score2;
                }
            }
        }

        /**
         * All three figures arrive as strings. A rate computed from hits and total needs both
         * parsed; for example, "7" and "10" give 0.7.
         */
        public static class LeastTenInfoEntity {

            private String tenHitNum;
            private String tenHitRate;
            private String tenTotalNum;

            public String getTenHitNum() {
                return tenHitNum;
            }

            public String getTenHitRate() {
                return tenHitRate;
            }

            public String getTenTotalNum() {
                return tenTotalNum;
            }
        }
    }
}
