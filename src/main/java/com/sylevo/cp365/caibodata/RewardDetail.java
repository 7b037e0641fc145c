/*
 * Holds one reward entry with the reply code and message alongside the order id, amount, time,
 * type info and remark. Instances are built either from JSON or by the seven-argument constructor,
 * and no setter changes them afterwards.
 */
package com.sylevo.cp365.caibodata;

/**
 * One gold-flow entry as the reward detail screen shows it: JSON reply of CrazyApi.getRewardDetail; the field names are the JSON keys.
 */
public class RewardDetail {
    private String opt_type2_info;
    private String goal_amount;
    private String create_time;
    private String remark;
    private String code;
    private String order_id;
    private String message;

    /**
     * Arguments run code, message, order_id, goal_amount, create_time, opt_type2_info, remark,
     * unlike the field order, so swapping two strings still compiles but stores the values in the
     * wrong fields.
     */
    public RewardDetail(String code, String message, String order_id, String goal_amount, String create_time, String opt_type2_info, String remark) {
        this.code = code;
        this.message = message;
        this.order_id = order_id;
        this.goal_amount = goal_amount;
        this.create_time = create_time;
        this.opt_type2_info = opt_type2_info;
        this.remark = remark;
    }

    public String getOpt_type2_info() {
        return opt_type2_info;
    }

    public String getGoal_amount() {
        return goal_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getCode() {
        return code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMessage() {
        return message;
    }
}
