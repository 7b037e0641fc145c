/*
 * Holds the invite page data: rule text, share fields and a download url, plus two lists.
 * winningList entries pair a name with an amount, while spreadList entries hold only a name.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getInviteFriendHome; the field names are the JSON keys.
 */
public class InviteFriendHome {
    private String rule;
    private String shareImg;
    private String shareName;
    private String shareContent;
    /**
     * Key case matters: shareURL and downLoad_url must match the reply keys exactly, or the fields
     * stay null.
     */
    private String shareURL;
    private String downLoad_url;
    /**
     * Either list is null when its key is absent, so null-check it before iterating.
     */
    private List<WinningListEntity> winningList;
    private List<SpreadListEntity> spreadList;

    public String getRule() {
        return rule;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getDownLoad_url() {
        return downLoad_url;
    }

    public List<WinningListEntity> getWinningList() {
        return winningList;
    }

    public List<SpreadListEntity> getSpreadList() {
        return spreadList;
    }

    public static class WinningListEntity {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class SpreadListEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
