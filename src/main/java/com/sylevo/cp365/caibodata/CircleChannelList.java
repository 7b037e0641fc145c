/*
 * Models a two-level channel tree: the reply's data list holds top-level channels, and each
 * channel carries its own list of sub-channels that have only a name and an id. Every field is
 * private and has only a getter, so values come from parsing alone.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getCircleChannelList; the field names are the JSON keys.
 */
public class CircleChannelList {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sub-channels nested in this channel; the list stays null, not empty, when the parser
         * does not set it, so check it before iterating.
         */
        private List<CircleChannelList.DataBean.SonChannelDataBean> son_channel_data;
        private String channel_name;
        private String channel_id;
        private String channel_pic;

        public List<CircleChannelList.DataBean.SonChannelDataBean> getSon_channel_data() {
            return son_channel_data;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_pic() {
            return channel_pic;
        }

        public static class SonChannelDataBean {
            private String son_channel_name;
            private String son_channel_id;

            public String getSon_channel_name() {
                return son_channel_name;
            }

            public String getSon_channel_id() {
                return son_channel_id;
            }
        }
    }
}
