/*
 * The outer class has no fields or methods of its own and serves only as a namespace for
 * OrderData.
 */
package com.sylevo.cp365.caibodata;

/**
 * A follow order.
 */
public class FollowBuyData {
    /**
     * One order's lottery name, play name, follower count, own amount, nick name and single
     * amount, all Strings readable only through getters.
     */
    public static class OrderData {
        private String lottery_name;
        private String play_name;
        private String follow_number;
        private String self_amount;
        private String nick_name;
        private String single_amount;

        public String getLottery_name() {
            return lottery_name;
        }

        public String getPlay_name() {
            return play_name;
        }

        public String getFollow_number() {
            return follow_number;
        }

        public String getSelf_amount() {
            return self_amount;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSingle_amount() {
            return single_amount;
        }
    }
}
