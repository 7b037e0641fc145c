/*
 * Splits the channel reply into two lists of the same ChannelBean type, one under the show key and
 * one under hidden. ChannelBean is mutable: its setters let callers build entries in code or flip
 * the select flag after parsing.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getChannelList, CaiboApi.getCrazyInfoChannelList, CrazyApi.getChannelList; the field names are the JSON keys.
 */
public class CrazyInfoChannelList {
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

    public static class DataBean {
        private List<CrazyInfoChannelList.DataBean.ChannelBean> show;
        private List<ChannelBean> hidden;

        public List<CrazyInfoChannelList.DataBean.ChannelBean> getShow() {
            return show;
        }

        public List<ChannelBean> getHidden() {
            return hidden;
        }

        public static class ChannelBean {
            private String channel_id;
            /**
             * The key is spelled chancel_name, and the getter and setter use the same spelling;
             * renaming the field would stop it matching the JSON key.
             */
            private String chancel_name;
            /**
             * Starts false unless the reply sets it or setSelect is called; it is independent of
             * channel_id and chancel_name.
             */
            private boolean select;

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public void setChancel_name(String chancel_name) {
                this.chancel_name = chancel_name;
            }

            public String getChannel_id() {
                return channel_id;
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
}
