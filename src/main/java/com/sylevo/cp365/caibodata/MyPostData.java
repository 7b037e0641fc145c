/*
 * Holds one author's posts. author_pic and author_nick_name appear once at the top level and apply
 * to every entry of data, which lists each post's logo, id, status, title and creation time as
 * strings.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getMyPosts; the field names are the JSON keys.
 */
public class MyPostData {
    private String code;
    private String author_pic;
    private String author_nick_name;
    private List<MyPostBean> data;

    public String getCode() {
        return code;
    }

    public String getAuthor_pic() {
        return author_pic;
    }

    public String getAuthor_nick_name() {
        return author_nick_name;
    }

    public List<MyPostBean> getData() {
        return data;
    }

    public static class MyPostBean {
        private String logo;
        private String post_id;
        /**
         * status is a string, and nothing here maps it to a state.
         */
        private String status;
        private String title;
        private String create_time;

        public String getLogo() {
            return logo;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
