/*
 * Holds a list of info tower posts under data, with each InfoTowerBean carrying the post fields
 * and its expert's details as strings. The beans have getters only, so their content is exactly
 * what the reply held, with null for any absent key.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getInfoTowers; the field names are the JSON keys.
 */
public class InfoTowerData {
    private String code;
    private List<InfoTowerBean> data;

    public String getCode() {
        return code;
    }

    public List<InfoTowerBean> getData() {
        return data;
    }

    public static class InfoTowerBean {
        private String hit;
        private String expert_level;
        /**
         * A list of urls, unlike expert_url below, which is a single string. Both keys are read
         * independently.
         */
        private List<String> experts_url;
        private String nick_name;
        /**
         * show_time and show_day are separate keys, and nothing here derives one from the other.
         */
        private String show_time;
        private String title;
        /**
         * sale_money stays a string, so callers parse it if they need a number and must handle
         * null.
         */
        private String sale_money;
        private String expert_name;
        private String expert_id;
        private String show_day;
        private String type;
        /**
         * The only camel-case key in this bean, so the JSON key must be postId exactly, not
         * post_id.
         */
        private String postId;
        private String hot_url;
        private String expert_url;

        public String getHit() {
            return hit;
        }

        public String getExpert_level() {
            return expert_level;
        }

        public List<String> getExperts_url() {
            return experts_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getTitle() {
            return title;
        }

        public String getSale_money() {
            return sale_money;
        }

        public String getExpert_name() {
            return expert_name;
        }

        public String getExpert_id() {
            return expert_id;
        }

        public String getShow_day() {
            return show_day;
        }

        public String getType() {
            return type;
        }

        public String getPostId() {
            return postId;
        }

        public String getHot_url() {
            return hot_url;
        }

        public String getExpert_url() {
            return expert_url;
        }
    }
}
