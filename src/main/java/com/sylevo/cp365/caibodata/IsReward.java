/*
 * Holds a reward state reply, where reward_type sits at the top level beside code, not inside
 * data.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.getRewardState; the field names are the JSON keys.
 */
public class IsReward {
    private String code;
    private DataBean data;
    private String reward_type;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getReward_type() {
        return reward_type;
    }

    public static class DataBean {
        /**
         * is_reward is a string flag and reward_amount a string amount, and neither is parsed
         * here.
         */
        private String is_reward;
        private String reward_amount;

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_amount() {
            return reward_amount;
        }
    }
}
