/*
 * Holds a login state reply as public fields read directly, with no getters, plus one nested
 * hongbaoMsg object whose private fields are read through getters. Every value is a string, the
 * is-prefixed fields included, so checks compare text rather than booleans.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.loginSave, CrazyApi.getUserStatus; the field names are the JSON keys.
 */
public class LoginSaveData {
    public String untion_status;
    public String authentication;
    public String isbindmobile;
    public String mid_image;
    public String register_source;
    public String usertype;
    public String mobile;
    public String accesstoken;
    public String liveAnchor;
    public String isO2OVersion;
    public String addictSwitch;
    public String isForgetPD;
    public String mid_image_state;
    public String user_status;
    public String result;
    public String resultMsg;
    /**
     * Null when the reply carries no hongbaoMsg, so check it before calling its getters.
     */
    public HongbaoMsgBean hongbaoMsg;

    public static class HongbaoMsgBean {
        private String buttonInfo;
        private String awardInfo;
        private String showtype;
        /**
         * Nested one level deeper; its returnType, topicID and lotteryID keys must keep this exact
         * case.
         */
        private FunctionBean function;

        public String getButtonInfo() {
            return buttonInfo;
        }

        public String getAwardInfo() {
            return awardInfo;
        }

        public String getShowtype() {
            return showtype;
        }

        public FunctionBean getFunction() {
            return function;
        }

        public static class FunctionBean {
            private String returnType;
            private String topicID;
            private String lotteryID;

            public String getReturnType() {
                return returnType;
            }

            public String getTopicID() {
                return topicID;
            }

            public String getLotteryID() {
                return lotteryID;
            }
        }
    }
}
