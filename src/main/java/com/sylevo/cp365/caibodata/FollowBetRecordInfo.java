/*
 * Nests the whole record in one object under the map_data key beside code and msg.
 * BetRecordInfoData mixes types: every amount, rate and count is a String except bonus_amount,
 * which is an int.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getFollowBetRecordInfo; the field names are the JSON keys.
 */
public class FollowBetRecordInfo {
    /**
     * Must stay named map_data to match the JSON key; getMap_data returns null when the parser
     * does not set it.
     */
    private BetRecordInfoData map_data;
    private String code;
    private String msg;

    public BetRecordInfoData getMap_data() {
        return map_data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class BetRecordInfoData {
        private String lottery_class_code;
        private String play_type_code;
        private String nick_name;
        /**
         * commission_rate is text; e.g. "0.05" must go through Double.parseDouble before it can be
         * multiplied by an amount.
         */
        private String commission_rate;
        private String privace;
        private String multiple;
        private String pass_type;
        private String poll_type_code;
        private String self_amount;
        private String follow_number;
        private String follow_amount;
        /**
         * As an int this defaults to 0 when not set, so a missing bonus and a zero bonus look
         * alike; it holds whole numbers only, so 12.5 cannot be stored.
         */
        private int bonus_amount;
        private String bonus_status;
        private String commission_amount;

        public String getLottery_class_code() {
            return lottery_class_code;
        }

        public String getPlay_type_code() {
            return play_type_code;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public String getPrivace() {
            return privace;
        }

        public String getMultiple() {
            return multiple;
        }

        public String getPass_type() {
            return pass_type;
        }

        public String getPoll_type_code() {
            return poll_type_code;
        }

        public String getSelf_amount() {
            return self_amount;
        }

        public String getFollow_number() {
            return follow_number;
        }

        public String getFollow_amount() {
            return follow_amount;
        }

        public int getBonus_amount() {
            return bonus_amount;
        }

        public String getBonus_status() {
            return bonus_status;
        }

        public String getCommission_amount() {
            return commission_amount;
        }
    }
}
