/*
 * Nests the logistics reply in three levels: code and message at the top, a LogisticsBean with
 * receiver name, mobile, address and tracking number, and inside it a list of content-and-time
 * entries. getData returns null when the data object is absent, so check it before reaching the
 * list.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getLogistics; the field names are the JSON keys.
 */
public class ShowLogisticsData {
    private String code;
    private LogisticsBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public LogisticsBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class LogisticsBean {
        private String recv_name;
        private String mobile;
        private String detail_address;
        private String logistics_no;
        private List<LogisticsListBean> logistics_list;

        public String getRecv_name() {
            return recv_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public List<LogisticsListBean> getLogistics_list() {
            return logistics_list;
        }

        /**
         * One tracking step: content text with its time string, kept in the order the list holds
         * them.
         */
        public static class LogisticsListBean {
            private String content;
            private String time;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
