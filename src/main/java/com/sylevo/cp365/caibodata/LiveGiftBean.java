/*
 * Holds the gift list, where each DataBean is one gift with upper-case keys. It also has a
 * selected flag that callers set to mark the chosen gift.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON reply of CaiboApi.getGiftList; the field names are the JSON keys.
 */
public class LiveGiftBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String GIFT_LOGO_LOCATION;
        private String GIFT_NAME;
        private String GIFT_ID;
        private String GIFT_PRICE;
        /**
         * Set through setSelected and defaults to false.
         */
        private boolean selected;

        public String getGIFT_LOGO_LOCATION() {
            return GIFT_LOGO_LOCATION;
        }

        public String getGIFT_NAME() {
            return GIFT_NAME;
        }

        public String getGIFT_ID() {
            return GIFT_ID;
        }

        public String getGIFT_PRICE() {
            return GIFT_PRICE;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** The room command payload (2061): this gift as JSON, keys GIFT_ID, GIFT_NAME, GIFT_LOGO_LOCATION, ... */
        @Override
        public String toString() {
            // Gson writes every non-transient field, so selected also appears in this output,
            // while null strings are left out by default. A new Gson is built on each call.
            return new Gson().toJson(this);
        }
    }
}
