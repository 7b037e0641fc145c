/*
 * Holds one reply listing published plans: a result code and description, and a result whose data
 * list has one entry per plan. Each plan carries its statuses, a discount price, an order id and
 * its list of matches. There are no setters or constructors, so values come only from whatever
 * fills the object from the reply; a field absent there reads null.
 */
package com.pridavio.expert.recommend.app.model;

import java.util.List;

/**
 * A page of the plans the expert has published.
 */
public class BettingNewReleased {

    /**
     * Callers check this before reading result.
     */
    private String resultCode;
    private String resultDesc;
    /**
     * May be null, and so may its data list; readers check both.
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

        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One plan. Every field, statuses and price included, is a String, so callers compare text
         * or parse it themselves.
         */
        public static class DataEntity {

            private String closeStatus;
            private String discountPrice;
            private String erAgintOrderId;
            private String hitStatus;
            private String orderStatus;
            /**
             * The matches the plan covers, one entry per line of the plan.
             */
            private List<MatchsListEntity> matchsList;

            public String getCloseStatus() {
                return closeStatus;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getErAgintOrderId() {
                return erAgintOrderId;
            }

            public String getHitStatus() {
                return hitStatus;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public List<MatchsListEntity> getMatchsList() {
                return matchsList;
            }

            /**
             * One match entry. Most fields come in pairs, one plain and one ending in 2, with the
             * same meaning for the second set; playTypeCode and rqs appear only once, for the
             * whole entry.
             */
            public static class MatchsListEntity {

                private String awayName;
                private String awayName2;
                private String awayScore;
                private String awayScore2;
                private String homeName;
                private String homeName2;
                private String homeScore;
                private String homeScore2;
                private String leagueName;
                private String leagueName2;
                private String matchTime;
                private String matchTime2;
                private String matchesId;
                private String matchesId2;
                private String playTypeCode;
                /**
                 * Kept as text like the other fields; callers parse it if they need a number.
                 */
                private String rqs;

                public String getAwayName() {
                    return awayName;
                }

                public String getAwayName2() {
                    return awayName2;
                }

                public String getAwayScore() {
                    return awayScore;
                }

                public String getAwayScore2() {
                    return awayScore2;
                }

                public String getHomeName() {
                    return homeName;
                }

                public String getHomeName2() {
                    return homeName2;
                }

                public String getHomeScore() {
                    return homeScore;
                }

                public String getHomeScore2() {
                    return homeScore2;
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
            }
        }
    }
}
