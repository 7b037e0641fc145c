/*
 * Holds one parsed goods detail reply. The top-level fields describe the current issue and its
 * counts, goodsCarFigureList carries image entries that each wrap one url, and winUser nests the
 * winner's record. Nothing here computes or validates: every value, counts and times included,
 * stays the string the reply held. There are no setters, so only the JSON mapping fills the
 * fields, and an absent key leaves null.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getGoodsDetails; the field names are the JSON keys.
 */
public class GoodsDetails {
    private String status;
    private List<GoodsCarFigureListEntity> goodsCarFigureList;
    private String issue;
    private String totalCount;
    /**
     * totalCount and surplusCount are strings, so any arithmetic on them needs parsing by the
     * caller, which must also handle null.
     */
    private String surplusCount;
    private String goodsName;
    private String goodsSubtitle;
    private String currentTimes;
    private String issueEndTime;
    /**
     * issueEndTime and systemTime arrive in the same reply as plain strings, and nothing here
     * checks their format.
     */
    private String systemTime;
    /**
     * Null when the reply has no winUser object, so check it before calling its getters.
     */
    private WinUserBean winUser;
    private String isNext;
    private String code;

    public String getStatus() {
        return status;
    }

    public List<GoodsCarFigureListEntity> getGoodsCarFigureList() {
        return goodsCarFigureList;
    }

    public String getIssue() {
        return issue;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public String getCurrentTimes() {
        return currentTimes;
    }

    public String getIssueEndTime() {
        return issueEndTime;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public WinUserBean getWinUser() {
        return winUser;
    }

    public String getIsNext() {
        return isNext;
    }

    public String getCode() {
        return code;
    }

    /**
     * One image entry. The list holds these wrappers rather than bare url strings, so the JSON
     * must be an array of objects with a url key.
     */
    public static class GoodsCarFigureListEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Winner record nested under winUser. Its url key is separate from the image list's url and is
     * read independently.
     */
    public static class WinUserBean {
        private String lucky_number;
        private String url;
        private String nick_name;
        private String currentCount;
        private String position;
        private String ip;
        private String createDate;

        public String getLucky_number() {
            return lucky_number;
        }

        public String getUrl() {
            return url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCurrentCount() {
            return currentCount;
        }

        public String getPosition() {
            return position;
        }

        public String getIp() {
            return ip;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
