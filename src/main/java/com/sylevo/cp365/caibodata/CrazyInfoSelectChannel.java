/*
 * Holds a flat list of selected channels, each with an id, two name fields and a mutable select
 * flag.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSelectChannels; the field names are the JSON keys.
 */
public class CrazyInfoSelectChannel {
    private String code;
    private List<ChannelBean> data;

    public String getCode() {
        return code;
    }

    public List<ChannelBean> getData() {
        return data;
    }

    public static class ChannelBean {
        private String channel_id;
        /**
         * channel_name and chancel_name are two separate fields: setChancel_name changes only
         * chancel_name and getChannel_name never sees it, while channel_name has no setter and
         * comes only from parsing.
         */
        private String channel_name;
        private String chancel_name;
        /**
         * False unless the reply or setSelect sets it.
         */
        private boolean select;

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setChancel_name(String chancel_name) {
            this.chancel_name = chancel_name;
        }

        public String getChancel_name() {
            return chancel_name;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
