/*
 * Wraps a result code and description around a Result that pairs one PlanInfo with one ExpertInfo.
 * PlanInfo carries the plan's status, close time, explanation, free_status and a list of
 * ContentInfo entries. Each ContentInfo holds two matches side by side, with the second in the
 * fields suffixed 2. Every nested class implements Serializable too, because Java serialization
 * writes the whole reachable graph and throws NotSerializableException on any member that is not.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * One plan with its expert and its matches; it travels between screens serialized.
 */
public class SchemeAthleticsDetailInfo implements java.io.Serializable {

    private String resultCode;
    private String resultDesc;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Result getResult() {
        return result;
    }

    /**
     * A static nested class, so serializing it does not pull in an enclosing instance, as a
     * non-static inner class would.
     */
    public static class Result implements java.io.Serializable {

        private PlanInfo planInfo;
        private ExpertInfo expertInfo;

        public PlanInfo getPlanInfo() {
            return planInfo;
        }

        public ExpertInfo getExpertInfo() {
            return expertInfo;
        }
    }

    public static class PlanInfo implements java.io.Serializable {

        private String closeStatus;
        private String closeTime;
        private String deny_reason;
        private String lotteryClassCode;
        private String orderStatus;
        private String recommendExplain;
        private String systemtime;
        /**
         * An int, so an unfilled value reads as 0 rather than null.
         */
        private int free_status;
        /**
         * Declared as List, so serialization succeeds only if the concrete list stored here is
         * itself Serializable, as ArrayList is.
         */
        private List<ContentInfo> contentInfo;

        public String getCloseStatus() {
            return closeStatus;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getDeny_reason() {
            return deny_reason;
        }

        public String getLotteryClassCode() {
            return lotteryClassCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getRecommendExplain() {
            return recommendExplain;
        }

        public String getSystemtime() {
            return systemtime;
        }

        public int getFree_status() {
            return free_status;
        }

        public List<ContentInfo> getContentInfo() {
            return contentInfo;
        }
    }

    /**
     * All six expert fields, including isStar and new_star, are Strings, so any flag test is a
     * string comparison.
     */
    public static class ExpertInfo implements java.io.Serializable {

        private String expertsLevelValue;
        private String expertsNickName;
        private String headPortrait;
        private String isStar;
        private String new_star;
        private String source;

        public String getExpertsLevelValue() {
            return expertsLevelValue;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getNew_star() {
            return new_star;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * The unsuffixed fields describe the first match and the fields ending in 2 describe the
     * second, name for name. For example, homeName pairs with homeName2 and odds with odds2. Any
     * suffix-2 field left unfilled reads as null, so test it before showing a second match.
     */
    public static class ContentInfo implements java.io.Serializable {

        private String awayName;
        private String awayName2;
        private String homeName;
        private String homeName2;
        private String leagueName;
        private String leagueName2;
        private String matchTime;
        private String matchTime2;
        /**
         * match_id and matchesId are separate fields, each with its own second-match twin; nothing
         * here links their values.
         */
        private String match_id;
        private String match_id2;
        private String matchesId;
        private String matchesId2;
        private String odds;
        private String odds2;
        private String playId;
        private String playId2;
        private String playTypeCode;
        private String playTypeCode2;
        private String recommendContent;
        private String recommendContent2;
        /**
         * Plain text like every field in ContentInfo; no field here is numeric.
         */
        private String matchResult;
        private String matchResult2;
        /**
         * rqOdds and rqs, with their 2 counterparts, sit apart from odds; nothing in the class
         * derives one from another.
         */
        private String rqOdds;
        private String rqOdds2;
        private String rqs;
        private String rqs2;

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

        public String getMatch_id() {
            return match_id;
        }

        public String getMatch_id2() {
            return match_id2;
        }

        public String getMatchesId() {
            return matchesId;
        }

        public String getMatchesId2() {
            return matchesId2;
        }

        public String getOdds() {
            return odds;
        }

        public String getOdds2() {
            return odds2;
        }

        public String getPlayId() {
            return playId;
        }

        public String getPlayId2() {
            return playId2;
        }

        public String getPlayTypeCode() {
            return playTypeCode;
        }

        public String getPlayTypeCode2() {
            return playTypeCode2;
        }

        public String getRecommendContent() {
            return recommendContent;
        }

        public String getRecommendContent2() {
            return recommendContent2;
        }

        public String getMatchResult() {
            return matchResult;
        }

        public String getMatchResult2() {
            return matchResult2;
        }

        public String getRqOdds() {
            return rqOdds;
        }

        public String getRqOdds2() {
            return rqOdds2;
        }

        public String getRqs() {
            return rqs;
        }

        public String getRqs2() {
            return rqs2;
        }
    }
}
