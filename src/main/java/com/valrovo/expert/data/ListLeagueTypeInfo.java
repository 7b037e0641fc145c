/*
 * Wraps a result code and description around a list of LeagueTypeInfo entries, each an ID, a match
 * date and a name, all read-only Strings.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The leagues a plan can be published on, by match date.
 */
public class ListLeagueTypeInfo {

    private String resultCode;
    private String resultDesc;
    private List<LeagueTypeInfo> result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<LeagueTypeInfo> getResult() {
        return result;
    }

    public static class LeagueTypeInfo {

        /**
         * Nothing in the class assigns these three fields, so each getter returns null until the
         * object is filled from outside it.
         */
        private String ID;
        private String MATCHDATE;
        private String NAME;

        public String getID() {
            return ID;
        }

        public String getMATCHDATE() {
            return MATCHDATE;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
