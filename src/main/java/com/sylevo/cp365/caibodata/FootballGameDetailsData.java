/*
 * Describes one order in two levels. DetailsBean holds the order's bonus status, bonus amount,
 * explanation text, title, amount and pass type, and its content list holds one ContentBean per
 * match with teams, league, handicap text, betting choice, hit flag, score and result. Everything
 * is a String read through getters.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getOrderDetail; the field names are the JSON keys.
 */
public class FootballGameDetailsData {
    private String code;
    private DetailsBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DetailsBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DetailsBean {
        private String bonus_status;
        /**
         * bonus_amount is a String here, while FollowBetRecordInfo declares a field of the same
         * name as int; values cannot move between the two without parsing.
         */
        private String bonus_amount;
        private String bonus_status_explain;
        private String title;
        private String amount;
        private String pass_type;
        private List<ContentBean> content;

        public String getBonus_status() {
            return bonus_status;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getPass_type() {
            return pass_type;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String cc_id;
            private String away_name;
            private String home_name;
            private String league_name;
            /**
             * Spelled handcap to match the JSON key; renaming the field would stop the value being
             * read.
             */
            private String handcap;
            private String betting;
            /**
             * is_hit is a String flag; compare it as text, since it is not a boolean.
             */
            private String is_hit;
            private String score;
            private String result;

            public String getCc_id() {
                return cc_id;
            }

            public String getAway_name() {
                return away_name;
            }

            public String getHome_name() {
                return home_name;
            }

            public String getLeague_name() {
                return league_name;
            }

            public String getHandcap() {
                return handcap;
            }

            public String getBetting() {
                return betting;
            }

            public String getIs_hit() {
                return is_hit;
            }

            public String getScore() {
                return score;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
