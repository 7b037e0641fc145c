package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getRewardDetails; the field names are the JSON keys.
 */
public class RewardDetails {
    private String code;
    private String whether_type;
    private String rewardCount;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getWhether_type() {
        return whether_type;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One rewarding user. */
    public static class DataBean {
        private String head_pic;

        public String getHead_pic() {
            return head_pic;
        }
    }
}
