/*
 * Models a list response made of a code, a message and posts, where each post keeps its body as a
 * JSON string in content. getList parses that string on every call and turns it into content/url
 * items, so the parsed items always follow the latest setContent. The outer code and message start
 * empty, while data stays null until setData runs.
 */
package com.sylevo.cp365.caibodata;

import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrazyInfoPostList implements Serializable {

    private String code;
    private String message;
    /**
     * Null for a fresh instance, so callers must check it before iterating.
     */
    private List<InfoBean> data;

    public CrazyInfoPostList() {

        this.code = "";
        this.message = "";


    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<InfoBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<InfoBean> data) {
        this.data = data;
    }

    /**
     * One post. All of its values are strings, the counters included, so callers convert them as
     * needed.
     */
    public static class InfoBean {

        private String post_id;
        private String user_name;
        private String nick_name;
        private String title;
        private String content;
        private String pic;
        private String create_time;
        private String comment_number;
        private String read_number;
        private String click_like;
        private String logo;

        /**
         * getList builds its result from content, not from this field.
         */
        private List<Content> list;

        /**
         * Every string starts empty rather than null, so getters return "" for values that were
         * never set; list is left null.
         */
        public InfoBean() {
            this.post_id = "";
            this.user_name = "";
            this.nick_name = "";
            this.title = "";
            this.content = "";
            this.pic = "";
            this.create_time = "";
            this.comment_number = "";
            this.read_number = "";
            this.click_like = "";
            this.logo = "";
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

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Builds a new list on each call, so edits to the returned list are not kept and each call
         * parses again.
         */
        public List<Content> getList() {
            return parseContent(content);
        }

        public String getLogo() {
            return logo;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic() {
            return pic;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setClick_like(String click_like) {
            this.click_like = click_like;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setList(List<Content> list) {
            this.list = list;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setRead_number(String read_number) {
            this.read_number = read_number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        // content holds a JSON array of {"content", "url"} objects
        private List<Content> parseContent(String content) {
            // Starts empty, so a failed parse still returns a list rather than null.
            List<Content> list = new ArrayList<>();
            // On a JsonException the stack trace is printed and the items gathered before the
            // failure are returned, so bad JSON gives a partial or empty list.
            try {
                JsonArray jsonArray = new JsonArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSON object; a failed cast throws ClassCastException,
                    // which this catch does not cover.
                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                    // Example: content [{"content":"hi","url":"u1"}] yields one item with content
                    // hi and url u1.
                    Content item = new Content();
                    item.setContent(jsonObject.getString("content"));
                    item.setUrl(jsonObject.getString("url"));
                    list.add(item);
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * One parsed piece of a post body: a text part and its url, both null until set.
         */
        public static class Content {

            private String content;
            private String url;

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


    }
}
