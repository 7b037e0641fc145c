/*
 * Response model for one match's plan list. The top level has a code and description, then Result
 * holds paging info, the page's plans and the match itself. MatchInfo and PlanListInfo are static
 * nested classes beside Result rather than inside it, so they are referenced as
 * LeastMatchDetailInfo.MatchInfo and LeastMatchDetailInfo.PlanListInfo. All values are read
 * through getters; most are strings, and the few ints read 0 when absent.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * A page of the plans of one match, with the match.
 */
public class LeastMatchDetailInfo {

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
     * The nested data of the response. It is null when absent, so check resultCode and null before
     * use.
     */
    public static class Result {

        /**
         * Paging uses the PageInfo model of the recommend app's model package, written fully
         * qualified.
         */
        private com.pridavio.expert.recommend.app.model.PageInfo pageInfo;
        /**
         * Holds only this page's plans. With no initializer, it is null if the response leaves it
         * out.
         */
        private List<PlanListInfo> planList;
        private MatchInfo matchInfo;

        public com.pridavio.expert.recommend.app.model.PageInfo getPageInfo() {
            return pageInfo;
        }

        public List<PlanListInfo> getPlanList() {
            return planList;
        }

        public MatchInfo getMatchInfo() {
            return matchInfo;
        }
    }

    public static class MatchInfo {

        /**
         * The field and its getter differ in case. A parser that matches fields reads the key
         * cCId, while bean-style tools see the getter getCCId.
         */
        private String cCId;
        private String daxiao_comityball;
        private String daxiao_sp;
        private String guestNameSimply;
        private String guestRankNumber;
        private String hostNameSimply;
        private String hostRankNumber;
        private String leagueNameSimply;
        private String league_id;
        private String matchId;
        private String matchTime;
        /**
         * Field names mix camelCase, snake_case and upper-case parts. For a parser that matches by
         * field name, renaming a field changes which key fills it.
         */
        private String match_DATA;
        private String match_STATUS;
        private String play_ID;
        private String rang_QIU;
        private String rang_QIU_SP;
        private String rangfen_comityball;
        private String rangfen_sp;
        private String rq;
        private String sheng_PING_FU;
        private String spf_SP;
        /**
         * The two int fields read 0 when absent, which cannot be told apart from a real 0.
         */
        private int daxiao_fen;
        private int rangfen_sf;

        public String getCCId() {
            return cCId;
        }

        public String getDaxiao_comityball() {
            return daxiao_comityball;
        }

        public String getDaxiao_sp() {
            return daxiao_sp;
        }

        public String getGuestNameSimply() {
            return guestNameSimply;
        }

        public String getGuestRankNumber() {
            return guestRankNumber;
        }

        public String getHostNameSimply() {
            return hostNameSimply;
        }

        public String getHostRankNumber() {
            return hostRankNumber;
        }

        public String getLeagueNameSimply() {
            return leagueNameSimply;
        }

        public String getLeague_id() {
            return league_id;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getMatch_DATA() {
            return match_DATA;
        }

        public String getMatch_STATUS() {
            return match_STATUS;
        }

        public String getPlay_ID() {
            return play_ID;
        }

        public String getRang_QIU() {
            return rang_QIU;
        }

        public String getRang_QIU_SP() {
            return rang_QIU_SP;
        }

        public String getRangfen_comityball() {
            return rangfen_comityball;
        }

        public String getRangfen_sp() {
            return rangfen_sp;
        }

        public String getRq() {
            return rq;
        }

        public String getSheng_PING_FU() {
            return sheng_PING_FU;
        }

        public String getSpf_SP() {
            return spf_SP;
        }

        public int getDaxiao_fen() {
            return daxiao_fen;
        }

        public int getRangfen_sf() {
            return rangfen_sf;
        }
    }

    /**
     * One plan row of the match: pricing, the expert's identity and star flags, the teams, and a
     * nested five-result summary.
     */
    public static class PlanListInfo {

        private String cCId;
        /**
         * discount, discountPrice and price are separate strings. The model does not relate them,
         * so the screen decides which to show.
         */
        private String discount;
        private String discountPrice;
        private String erAgintOrderId;
        private String expertsLevelValue;
        private String expertsName;
        private String expertsNickName;
        private String guestNameSimply;
        private String headPortrait;
        private String hostNameSimply;
        private String isStar;
        private String leagueNameSimply;
        private String matchTime;
        /**
         * new_star and isStar are both text flags, and neither is interpreted here.
         */
        private String new_star;
        private String playTypeCode;
        private String price;
        private String recommend_comment;
        private String recommend_title;
        private String rqs;
        private String source;
        /**
         * An int like NewPlanListEntity.free_status, so a missing value reads 0.
         */
        private int free_status;
        /**
         * This is null when the plan has no summary object, so check it before calling getHitNum.
         */
        private ExpertsLeastFiveHitInfo expertsLeastFiveHitInfo;

        public String getCCId() {
            return cCId;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getErAgintOrderId() {
            return erAgintOrderId;
        }

        public String getExpertsLevelValue() {
            return expertsLevelValue;
        }

        public String getExpertsName() {
            return expertsName;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getGuestNameSimply() {
            return guestNameSimply;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getHostNameSimply() {
            return hostNameSimply;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getLeagueNameSimply() {
            return leagueNameSimply;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getNew_star() {
            return new_star;
        }

        public String getPlayTypeCode() {
            return playTypeCode;
        }

        public String getPrice() {
            return price;
        }

        public String getRecommend_comment() {
            return recommend_comment;
        }

        public String getRecommend_title() {
            return recommend_title;
        }

        public String getRqs() {
            return rqs;
        }

        public String getSource() {
            return source;
        }

        public int getFree_status() {
            return free_status;
        }

        public ExpertsLeastFiveHitInfo getExpertsLeastFiveHitInfo() {
            return expertsLeastFiveHitInfo;
        }

        /**
         * hitNum is a count held as text, and fiveInfo is kept as one string; any splitting of it
         * happens in the reader.
         */
        public static class ExpertsLeastFiveHitInfo {

            private String hitNum;
            private String fiveInfo;

            public String getHitNum() {
                return hitNum;
            }

            public String getFiveInfo() {
                return fiveInfo;
            }
        }
    }
}
