/*
 * Models a score-rank reply: a code and one DatasEntity with a play descriptor, league rows, cup
 * rows and color remarks. League and cup lists use the same LeagueData row type, so code handling
 * one kind of row handles the other. Every column in a row is a string, so numeric sorting or sums
 * need parsing first.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getScoreRank; the field names are the JSON keys.
 */
public class ScoreRankData {
    private String code;
    private DatasEntity datas;

    public String getCode() {
        return code;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private PlayBean play;
        private List<LeagueData> league;
        /**
         * Declared with the fully qualified name, but it is the same LeagueData type that league
         * uses.
         */
        private List<ScoreRankData.DatasEntity.LeagueData> cup;
        private List<ColorRemarkEntity> colorRemark;

        public PlayBean getPlay() {
            return play;
        }

        public List<LeagueData> getLeague() {
            return league;
        }

        public List<ScoreRankData.DatasEntity.LeagueData> getCup() {
            return cup;
        }

        public List<ColorRemarkEntity> getColorRemark() {
            return colorRemark;
        }

        public static class LeagueData {
            /**
             * Public and false by default; unlike the string columns it is not read through a
             * getter and can be set directly on any row.
             */
            public boolean isTitle;
            private String group_name;
            private String num;
            private String sai;
            private String win;
            private String same;
            private String lost;
            private String score;
            private String team_name;
            private String color;

            public String getGroup_name() {
                return group_name;
            }

            public String getNum() {
                return num;
            }

            public String getSai() {
                return sai;
            }

            public String getWin() {
                return win;
            }

            public String getSame() {
                return same;
            }

            public String getLost() {
                return lost;
            }

            public String getScore() {
                return score;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getColor() {
                return color;
            }

            /**
             * group_name is the only column with a setter, so it can be rewritten after parsing
             * while the other columns stay as read.
             */
            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }
        }

        public static class ColorRemarkEntity {
            private String color;
            private String remark;

            public String getColor() {
                return color;
            }

            public String getRemark() {
                return remark;
            }
        }

        /**
         * Carries only is_league, as a string, so any check against it compares text rather than a
         * boolean.
         */
        public static class PlayBean {
            private String is_league;

            public String getIs_league() {
                return is_league;
            }
        }
    }
}
