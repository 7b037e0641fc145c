/*
 * Holds the member list of a live room and also builds single members for room commands.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON reply of CaiboApi.getLiveMembers; the field names are the JSON keys.
 */
public class LiveMemberBean {
    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String nick_name;
        private String imageURL;

        /**
         * Takes imageURL first and nick_name second, the reverse of the field order, so callers
         * must pass arguments in this order.
         */
        public DataListBean(String imageURL, String nick_name) {
            this.imageURL = imageURL;
            this.nick_name = nick_name;
        }

        public DataListBean() {
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getImageURL() {
            return imageURL;
        }

        /** The room command payload: {"nick_name":...,"imageURL":...}. */
        @Override
        public String toString() {
            // Gson leaves null fields out by default, so a member built without a nick_name yields
            // only the imageURL key.
            return new Gson().toJson(this);
        }
    }
}
