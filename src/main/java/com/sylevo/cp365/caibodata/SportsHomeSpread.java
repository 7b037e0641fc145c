/*
 * Models the spread reply: a code and a list of DataEntity items shaped like home-feed posts. Each
 * item may nest a SportsHomeInfo.Beans under contents, so picture lists and hrefs parse through
 * the same type as SportsHomeInfo posts. Unlike SportsHomeInfo.DataEntity, these items add imgUrl
 * and code, lack type_flag, tag_flag and image_flag, and declare no setter.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSportsHomeSpread; the field names are the JSON keys.
 */
public class SportsHomeSpread {
    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Every value here is a String, counts such as read_number, click_like and comment_number
     * included, so callers must convert them before comparing or adding them.
     */
    public static class DataEntity {
        private String imgUrl;
        private String code;
        private SportsHomeInfo.Beans contents;
        private String post_id;
        private String click_like;
        private String user_name;
        private String nick_name;
        private String title;
        private String video_url;
        private List<String> pic;
        private String create_time;
        private String read_number;
        private String logo;
        private String comment_number;
        private String video_time;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCode() {
            return code;
        }

        public SportsHomeInfo.Beans getContents() {
            return contents;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getClick_like() {
            return click_like;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getLogo() {
            return logo;
        }

        public String getComment_number() {
            return comment_number;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getContent() {
            return content;
        }
    }
}
