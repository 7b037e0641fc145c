/*
 * Carries a post's comment thread together with the post's own header data. The top level holds
 * title, intro, author picture and nick name, creation time and collection info, while data lists
 * the individual comments. Every header field is a read-only String.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getComments; the field names are the JSON keys.
 */
public class CrazyInfoCommentList {
    private String code;
    private List<DataBean> data;
    private String abble;
    private String collection_info;
    private String title;
    private String intro;
    private String author_pic;
    private String author_nick_name;
    private String post_create_time;
    private String message;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getAbble() {
        return abble;
    }

    public String getCollection_info() {
        return collection_info;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthor_pic() {
        return author_pic;
    }

    public String getAuthor_nick_name() {
        return author_nick_name;
    }

    public String getPost_create_time() {
        return post_create_time;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One comment. Only click_like has a setter, so callers can replace the like count in place;
     * every other value is fixed once parsed.
     */
    public static class DataBean {
        private String nick_name;
        private String create_time;
        private String content;
        /**
         * Like count stored as text: to change it, parse, adjust and write back, e.g. "7" becomes
         * 8 and is stored again as "8".
         */
        private String click_like;
        private String head_pic;
        private String comment_id;
        private String user_name;
        /**
         * is_reward and reward_amount are both Strings, so the reward flag must be compared as
         * text rather than tested as a boolean.
         */
        private String is_reward;
        private String reward_amount;

        public String getNick_name() {
            return nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getClick_like() {
            return click_like;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setClick_like(String click_like) {
            this.click_like = click_like;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_amount() {
            return reward_amount;
        }
    }
}
