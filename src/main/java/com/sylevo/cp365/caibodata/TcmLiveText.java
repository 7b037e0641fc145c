package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The text live of a match, newest line first: JSON reply of CaiboApi.getLiveText; the field names
 * are the JSON keys.
 */
public class TcmLiveText {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String eventMsg;

        public String getEventMsg() {
            return eventMsg;
        }
    }
}
