/*
 * Models the other-steps reply: a code plus one DataEntity with step totals, card counts, a
 * current rank list and a per-day history. Counts and amounts are kept as strings as read from
 * JSON, so any arithmetic on them needs parsing first. History rows come either from the reply or
 * from the six-argument constructor on the device, and both kinds are read through the same
 * getters.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getOtherStepInfo; the field names are the JSON keys.
 */
public class OtherStepInfo {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String conversions;
        private String amount_Total;
        private String numCard;
        private String numCardValueTwo;
        private String numCardValueThree;
        private String numCardValueFour;
        private String isGet;
        private String lacksize;
        /**
         * ranklist rows hold only an amount, while historyRanklist holds full per-day rows of the
         * HistroyRanklist type.
         */
        private List<RanklistEntity> ranklist;
        private String estAmount;
        private List<HistroyRanklist> historyRanklist;

        public String getConversions() {
            return conversions;
        }

        public String getAmount_Total() {
            return amount_Total;
        }

        public String getNumCard() {
            return numCard;
        }

        public String getNumCardValueTwo() {
            return numCardValueTwo;
        }

        public String getNumCardValueThree() {
            return numCardValueThree;
        }

        public String getNumCardValueFour() {
            return numCardValueFour;
        }

        public String getIsGet() {
            return isGet;
        }

        public String getLacksize() {
            return lacksize;
        }

        public List<RanklistEntity> getRanklist() {
            return ranklist;
        }

        public String getEstAmount() {
            return estAmount;
        }

        public List<HistroyRanklist> getHistoryRanklist() {
            return historyRanklist;
        }

        public static class RanklistEntity {
            private String amount;

            public String getAmount() {
                return amount;
            }
        }

        public static class HistroyRanklist {
            private String stepNum;
            private String date;
            private String amount;
            private String distance;
            private boolean today;
            private String score;

            /**
             * Leaves every field at its default: null for each string and false for today.
             */
            public HistroyRanklist() {
            }

            /** A day's entry made on the device from the local step count (distance in km, score in points). */
            public HistroyRanklist(String date, String stepNum, String distance, String amount, boolean today, String score) {
                // Arguments come as date, stepNum, distance, amount, today, score, an order that
                // differs from the field declarations, so new HistroyRanklist("d", "1200", ...)
                // sets date to "d" and stepNum to "1200".
                this.date = date;
                this.stepNum = stepNum;
                this.distance = distance;
                this.amount = amount;
                this.today = today;
                this.score = score;
            }

            public String getStepNum() {
                return stepNum;
            }

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
