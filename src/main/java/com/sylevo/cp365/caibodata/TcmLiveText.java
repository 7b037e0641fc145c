package com.sylevo.cp365.caibodata;

/**
 * The text live of a match.
 */
public class TcmLiveText {
    public static class DataBean {
        private String eventMsg;

        public String getEventMsg() {
            return eventMsg;
        }
    }
}
