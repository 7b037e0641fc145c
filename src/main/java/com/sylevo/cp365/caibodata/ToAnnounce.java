/*
 * Models the history reply as a single list of HistoryListEntity records. Each record pairs an
 * issue and issueDate with a lucky_number, a currentCount and a position, along with url,
 * nick_name and ip strings.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getHistoryList; the field names are the JSON keys.
 */
public class ToAnnounce {
    private List<HistoryListEntity> historyList;

    public List<HistoryListEntity> getHistoryList() {
        return historyList;
    }

    /**
     * Every value is a String, counts and numbers included, and the record has no setters, so it
     * is read only as parsed.
     */
    public static class HistoryListEntity {
        private String url;
        private String nick_name;
        private String position;
        private String ip;
        private String currentCount;
        private String lucky_number;
        private String issue;
        private String issueDate;

        public String getUrl() {
            return url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPosition() {
            return position;
        }

        public String getIp() {
            return ip;
        }

        public String getCurrentCount() {
            return currentCount;
        }

        public String getLucky_number() {
            return lucky_number;
        }

        public String getIssue() {
            return issue;
        }

        public String getIssueDate() {
            return issueDate;
        }
    }
}
