/*
 * Holds a quick-read news reply: a code, a list of items and two counters, all kept as strings as
 * read, so a key missing from the reply leaves its getter returning null.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getNewsQuickRead; the field names are the JSON keys.
 */
public class NewsQuickRead {
    private String code;
    private List<DataBean> data;
    private String all_post_id;
    private String total_count;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getAll_post_id() {
        return all_post_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    /**
     * Each item carries only a title.
     */
    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
