/*
 * Bundles the receive-home reply: a list of invites with name, amount and date, a list of bonus
 * keys and a number string. The class has no code field, so success cannot be read from this
 * object itself.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getReceiveHome; the field names are the JSON keys.
 */
public class ReceiveHome {
    private List<InviteListEntity> inviteList;
    private List<BonusListEntity> bonusList;
    private String number;

    public List<InviteListEntity> getInviteList() {
        return inviteList;
    }

    public List<BonusListEntity> getBonusList() {
        return bonusList;
    }

    public String getNumber() {
        return number;
    }

    /**
     * One invite entry; amount and inviteDate are strings as sent, not numbers or dates.
     */
    public static class InviteListEntity {
        private String name;
        private String amount;
        private String inviteDate;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getInviteDate() {
            return inviteDate;
        }
    }

    /**
     * Each bonus entry carries only a key.
     */
    public static class BonusListEntity {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
