/*
 * Wraps the user reply: a result code, a description and the user's expert profile. UserInfo can
 * be built locally from a name, nickname and portrait, and the code array, source and release
 * count can be set afterwards. Because UserInfo is Serializable, it can travel in an Intent or a
 * Bundle.
 */
package com.pridavio.expert.recommend.app.model;

/**
 * The logged-in user as the expert module knows it.
 */
public class UserBaseInfo {

    /**
     * Text codes, compared as Strings.
     */
    private String resultCode;
    private String resultDesc;
    private UserInfo result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public UserInfo getResult() {
        return result;
    }

    /**
     * Serializable so it can be put into an Intent or a Bundle; every field is a String, so all of
     * it serializes.
     */
    public static class UserInfo implements java.io.Serializable {

        /**
         * The audit and status fields are only read here; locally built instances leave them null.
         */
        private String digAuditStatus;
        private String expertsNickName;
        private String expertsStatus;
        private String expertsname;
        private String headPortrait;
        private String smgAuditStatus;
        /**
         * Held as a single String, not as an array; any splitting is up to the caller.
         */
        private String expertCodeArray;
        private String source;
        private String today_release_num;

        public String getDigAuditStatus() {
            return digAuditStatus;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getExpertsStatus() {
            return expertsStatus;
        }

        public String getExpertsname() {
            return expertsname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getSmgAuditStatus() {
            return smgAuditStatus;
        }

        public String getExpertCodeArray() {
            return expertCodeArray;
        }

        public String getSource() {
            return source;
        }

        /**
         * Sets only the three identity fields; every other field stays null until a setter runs or
         * a reply fills it.
         */
        public UserInfo(String expertsname, String expertsNickName, String headPortrait) {
            this.expertsname = expertsname;
            this.expertsNickName = expertsNickName;
            this.headPortrait = headPortrait;
        }

        public void setExpertCodeArray(String expertCodeArray) {
            this.expertCodeArray = expertCodeArray;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Has no getter in this class, so the value is stored but cannot be read back through it.
         */
        public void setToday_release_num(String today_release_num) {
            this.today_release_num = today_release_num;
        }
    }
}
