/*
 * Holds one reply of the expert ranking: a result code and a result holding one page of experts,
 * with a PageInfo saying which page it is and how many there are. Each expert entry carries text
 * statistics and an int star count. Values are only read through getters.
 */
package com.pridavio.expert.recommend.app.model;

import java.util.List;

/**
 * A page of the expert ranking.
 */
public class RankingExpertBean {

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
         * Rows of this page only; PageInfo tells whether more pages follow.
         */
        private List<ExpertInfo> data;
        /**
         * May be null; its nowPage and totalPage let callers compare the current page with the
         * last one.
         */
        private PageInfo pageInfo;

        public List<ExpertInfo> getData() {
            return data;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }
    }

    /**
     * Every statistic, rates and counts included, is a String that callers parse if they need a
     * number. The field name headPortait is kept as it stands.
     */
    public static class ExpertInfo {

        private String continuousHit;
        private String expertsClassCode;
        private String expertsNickName;
        private String headPortait;
        private String heat;
        private String lotteyClassCode;
        private String radioRecommend;
        private String radioRecommendHitRate;
        private String rewardRate;
        private String source;
        private String totalHitRate;
        private String totalRecommend;
        /**
         * The only int field, so a missing star reads 0 and not null.
         */
        private int star;

        public String getContinuousHit() {
            return continuousHit;
        }

        public String getExpertsClassCode() {
            return expertsClassCode;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getHeadPortait() {
            return headPortait;
        }

        public String getHeat() {
            return heat;
        }

        public String getLotteyClassCode() {
            return lotteyClassCode;
        }

        public String getRadioRecommend() {
            return radioRecommend;
        }

        public String getRadioRecommendHitRate() {
            return radioRecommendHitRate;
        }

        public String getRewardRate() {
            return rewardRate;
        }

        public String getSource() {
            return source;
        }

        public String getTotalHitRate() {
            return totalHitRate;
        }

        public String getTotalRecommend() {
            return totalRecommend;
        }

        public int getStar() {
            return star;
        }
    }
}
