/*
 * Holds a daily-login response: code and message, today's weekday, streak length, today's amount
 * and whether it was gained, plus a per-day list and a gold-box list. Every value is kept as an
 * unconverted string, and every field stays null until its setter runs.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.List;

public class EverydayLoginBean implements Serializable{

    private String code;
    private String message;
    /**
     * These four current-day values are stored and returned as plain text; callers parse numbers
     * and flags themselves.
     */
    private String currentDayOfWeek;
    private String continueLoginDays;
    private String currentDayGainAmount;
    private String currentDayIsGain;
    /**
     * Both lists stay null until their setters run, so callers null-check them before iterating.
     */
    private List<DataBean> data;
    private List<GoldBoxBean> goldBox;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrentDayOfWeek() {
        return currentDayOfWeek;
    }

    public String getContinueLoginDays() {
        return continueLoginDays;
    }

    public String getCurrentDayGainAmount() {
        return currentDayGainAmount;
    }

    public String getCurrentDayIsGain() {
        return currentDayIsGain;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<GoldBoxBean> getGoldBox() {
        return goldBox;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCurrentDayOfWeek(String currentDayOfWeek) {
        this.currentDayOfWeek = currentDayOfWeek;
    }

    public void setContinueLoginDays(String continueLoginDays) {
        this.continueLoginDays = continueLoginDays;
    }

    public void setCurrentDayGainAmount(String currentDayGainAmount) {
        this.currentDayGainAmount = currentDayGainAmount;
    }

    public void setCurrentDayIsGain(String currentDayIsGain) {
        this.currentDayIsGain = currentDayIsGain;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setGoldBox(List<GoldBoxBean> goldBox) {
        this.goldBox = goldBox;
    }

    /**
     * One entry of the per-day list, keyed by a weekday string rather than by a login-day count.
     */
    public static class DataBean {

        private String dayOfWeek;
        private String gainType;
        private String getGodCoinType;
        /**
         * The amount is held as text, for example "10", and the caller converts it.
         */
        private String goldCoin;

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getGainType() {
            return gainType;
        }

        /**
         * The field name itself starts with "get", so its accessors carry a doubled prefix.
         */
        public String getGetGodCoinType() {
            return getGodCoinType;
        }

        public String getGoldCoin() {
            return goldCoin;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setGainType(String gainType) {
            this.gainType = gainType;
        }

        public void setGetGodCoinType(String getGodCoinType) {
            this.getGodCoinType = getGodCoinType;
        }

        public void setGoldCoin(String goldCoin) {
            this.goldCoin = goldCoin;
        }
    }

    /**
     * One gold-box entry, tied to a login-day count through loginDays instead of a weekday.
     */
    public static class GoldBoxBean {

        private String gainType;
        private String getGodCoinType;
        /**
         * Held as text, so comparing counts needs parsing first; as strings, "10" sorts before
         * "9".
         */
        private String loginDays;
        private String goldCoin;

        public String getGainType() {
            return gainType;
        }

        public String getGetGodCoinType() {
            return getGodCoinType;
        }

        public String getGoldCoin() {
            return goldCoin;
        }

        public String getLoginDays() {
            return loginDays;
        }

        public void setGainType(String gainType) {
            this.gainType = gainType;
        }

        public void setGetGodCoinType(String getGodCoinType) {
            this.getGodCoinType = getGodCoinType;
        }

        public void setGoldCoin(String goldCoin) {
            this.goldCoin = goldCoin;
        }

        public void setLoginDays(String loginDays) {
            this.loginDays = loginDays;
        }
    }
}
