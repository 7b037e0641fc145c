/*
 * Models the race-list reply: code and message strings plus a DataBean that splits fixtures into
 * today, tomorrow and afterTomorrow lists. TodayBean, TomorrowBean and AfterTomorrowBean declare
 * the same eleven String fields with the same getters, only in a different order. They share no
 * declared supertype, so code that handles all three days must treat each class separately. No
 * type in the file has a setter, and every fixture value, eventTime included, is a String.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getRaceList; the field names are the JSON keys.
 */
public class TcmRaceListToDayData {
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The three lists are independent of each other, and each stays null unless it was filled, so
     * a caller iterating one must check it first.
     */
    public static class DataBean {
        private List<TodayBean> today;
        private List<TomorrowBean> tomorrow;
        private List<AfterTomorrowBean> afterTomorrow;

        public List<TodayBean> getToday() {
            return today;
        }

        public List<TomorrowBean> getTomorrow() {
            return tomorrow;
        }

        public List<AfterTomorrowBean> getAfterTomorrow() {
            return afterTomorrow;
        }

        /**
         * A first-day fixture: eventId, radarId and playId are three separate identifiers kept
         * side by side, and the team names and logos are split into home and away pairs.
         */
        public static class TodayBean {
            private String eventId;
            private String radarId;
            private String playId;
            private String homeTeamName;
            private String awayTeamName;
            private String homeTeamLogo;
            private String awayTeamLogo;
            private String competitionName;
            private String roundName;
            /**
             * eventTime is held unparsed; nothing in this file converts it, so ordering fixtures
             * by time needs the caller to parse it first.
             */
            private String eventTime;
            private String eventName;

            public String getEventId() {
                return eventId;
            }

            public String getRadarId() {
                return radarId;
            }

            public String getPlayId() {
                return playId;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public String getAwayTeamLogo() {
                return awayTeamLogo;
            }

            public String getCompetitionName() {
                return competitionName;
            }

            public String getRoundName() {
                return roundName;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventName() {
                return eventName;
            }
        }

        /**
         * Same field set as TodayBean, declared with competitionName and roundName first; key
         * matching goes by name, so the different order changes only the layout.
         */
        public static class TomorrowBean {
            private String competitionName;
            private String roundName;
            private String eventId;
            private String radarId;
            private String playId;
            private String homeTeamName;
            private String awayTeamName;
            private String homeTeamLogo;
            private String awayTeamLogo;
            private String eventTime;
            private String eventName;

            public String getCompetitionName() {
                return competitionName;
            }

            public String getRoundName() {
                return roundName;
            }

            public String getEventId() {
                return eventId;
            }

            public String getRadarId() {
                return radarId;
            }

            public String getPlayId() {
                return playId;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public String getAwayTeamLogo() {
                return awayTeamLogo;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventName() {
                return eventName;
            }
        }

        /**
         * A third copy of the same field set; a field added to one of the three fixture classes
         * must be added to the other two if every day is to carry it.
         */
        public static class AfterTomorrowBean {
            private String competitionName;
            private String roundName;
            private String eventId;
            private String radarId;
            private String playId;
            private String homeTeamName;
            private String awayTeamName;
            private String homeTeamLogo;
            private String awayTeamLogo;
            private String eventTime;
            private String eventName;

            public String getCompetitionName() {
                return competitionName;
            }

            public String getRoundName() {
                return roundName;
            }

            public String getEventId() {
                return eventId;
            }

            public String getRadarId() {
                return radarId;
            }

            public String getPlayId() {
                return playId;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public String getAwayTeamLogo() {
                return awayTeamLogo;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }
}
