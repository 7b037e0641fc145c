/*
 * Describes a schedule reply as a list of LunEntity match rows plus two int values, lunSize and
 * lunIndex, which stay 0 when not set.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSchedule; the field names are the JSON keys.
 */
public class Schedule {
    private int lunSize;
    private int lunIndex;
    private List<LunEntity> lun;

    public int getLunSize() {
        return lunSize;
    }

    public int getLunIndex() {
        return lunIndex;
    }

    public List<LunEntity> getLun() {
        return lun;
    }

    /**
     * One match row: date, team names, both goal counts, result and play id, all strings, so a 2:1
     * score arrives as host_goal "2" and guest_goal "1" and must be parsed for arithmetic.
     */
    public static class LunEntity {
        private String match_date;
        private String host_name;
        private String guest_name;
        private String host_goal;
        private String result;
        private String guest_goal;
        private String play_id;

        public String getMatch_date() {
            return match_date;
        }

        public String getHost_name() {
            return host_name;
        }

        public String getGuest_name() {
            return guest_name;
        }

        public String getHost_goal() {
            return host_goal;
        }

        public String getResult() {
            return result;
        }

        public String getGuest_goal() {
            return guest_goal;
        }

        public String getPlay_id() {
            return play_id;
        }
    }
}
