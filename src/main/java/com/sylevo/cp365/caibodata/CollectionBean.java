/*
 * Holds one page of collected posts as a flat list of Collection entries under a status code.
 * Counts, times and flags all arrive as Strings, so callers must parse them before any arithmetic
 * or numeric comparison, and there are no setters to change them afterwards.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A list of collected posts: JSON reply of CrazyApi.getCollectionList; the field names are the JSON keys.
 */
public class CollectionBean {
    private String code;
    private List<Collection> data;

    public String getCode() {
        return code;
    }

    public List<Collection> getData() {
        return data;
    }

    /**
     * One collected post; each field maps one JSON key, and any key the parser does not set leaves
     * its field null.
     */
    public static class Collection {
        private String flag;
        /**
         * click_like, comment_number and read_number are counts held as text; parse them first
         * (Integer.parseInt("12") gives 12) and handle null or non-numeric values.
         */
        private String click_like;
        private String comment_number;
        private String content;
        private String content1;
        private String logo;
        private String pic;
        private String post_id;
        private String user_name;
        private String create_time;
        private String read_number;
        private String nick_name;
        private String title;

        public String getFlag() {
            return flag;
        }

        public String getClick_like() {
            return click_like;
        }

        public String getComment_number() {
            return comment_number;
        }

        public String getContent() {
            return content;
        }

        public String getContent1() {
            return content1;
        }

        public String getLogo() {
            return logo;
        }

        public String getPic() {
            return pic;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }
    }
}
