/*
 * Models a person-center reply that several endpoints share: a code, a msg string and a DataBean
 * with goal_amount, head_portrait, nick_name and account_balance. Its text key is msg, where the
 * other treasure replies use message, so the two shapes are not interchangeable.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getTreasurePersonCenter, CaiboApi.getPersonCenterData, CaiboApi.getUserCenterData, CrazyApi.getTreasurePersonCenter; the field names are the JSON keys.
 */
public class TreasurePersonCenterData {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String goal_amount;
        private String head_portrait;
        private String nick_name;
        private String account_balance;

        public String getGoal_amount() {
            return goal_amount;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAccount_balance() {
            return account_balance;
        }
    }
}
