/*
 * Models the home-feed reply: a code, a list of DataEntity posts and a list of MatchDataEntity
 * fixtures. A post may nest a Beans object under contents, which holds a href, a count and a list
 * of PicBean pictures. SportsHomeSpread reuses Beans for its own items, so a change to Beans
 * affects both replies. Beans and PicBean implement Serializable while the outer types do not, and
 * setFirstDate is the only setter in the file.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.List;

/**
 * JSON reply of CaiboApi.getSportsHomeInfo, CaiboApi.getNewsList, CrazyApi.getSportsHomeInfo, CrazyApi.getSportsHome; the field names are the JSON keys.
 */
public class SportsHomeInfo {
    private String code;
    private List<DataEntity> data;
    private List<MatchDataEntity> matchData;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<MatchDataEntity> getMatchData() {
        return matchData;
    }

    /**
     * Because Beans and PicBean implement Serializable and hold only Strings and a list of
     * PicBean, a Beans value can go through Java serialization whole; adding a field of a
     * non-serializable type would make that fail at runtime.
     */
    public static class Beans implements Serializable {
        private String count;
        private List<PicBean> picList;
        private String href;

        public String getCount() {
            return count;
        }

        public List<PicBean> getPicList() {
            return picList;
        }

        public String getHref() {
            return href;
        }

        public static class PicBean implements Serializable {
            private String pExpla;
            private String pTitle;
            private String pUrl;

            public String getpExpla() {
                return pExpla;
            }

            public String getpTitle() {
                return pTitle;
            }

            public String getpUrl() {
                return pUrl;
            }
        }
    }

    /**
     * One feed post, with pic and tag_flag as lists of strings and an optional nested contents
     * Beans. type_flag is the one int field here, so it reads 0 when not filled, while every
     * String and list field reads null.
     */
    public static class DataEntity {
        private String comment_number;
        private String click_like;
        private String title;
        private List<String> pic;
        private String image_flag;
        private String post_id;
        private String nick_name;
        private String create_time;
        private String content;
        private List<String> tag_flag;
        private String logo;
        private Beans contents;
        private String user_name;
        private String video_url;
        /**
         * Counts such as read_number, comment_number and click_like are Strings, so callers
         * convert them before any arithmetic.
         */
        private String read_number;
        private String video_time;
        private String quickTime_day;
        private int type_flag;
        private String firstDate;

        public String getComment_number() {
            return comment_number;
        }

        public String getClick_like() {
            return click_like;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getImage_flag() {
            return image_flag;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getTag_flag() {
            return tag_flag;
        }

        public String getLogo() {
            return logo;
        }

        public Beans getContents() {
            return contents;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getQuickTime_day() {
            return quickTime_day;
        }

        public int getType_flag() {
            return type_flag;
        }

        /**
         * Unlike the other fields, firstDate can be changed after the object is built, since this
         * is the only setter in the file.
         */
        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }
    }

    /**
     * One fixture: playId identifies the match, and the team names and images come in home and
     * guest pairs; matchStartTime is kept as the raw string from the reply.
     */
    public static class MatchDataEntity {
        private String playId;
        private String location;
        private String leagueName;
        private String matchStartTime;
        private String homeName;
        private String guestName;
        private String homeImage;
        private String guestImage;

        public String getPlayId() {
            return playId;
        }

        public String getLocation() {
            return location;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getMatchStartTime() {
            return matchStartTime;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getGuestName() {
            return guestName;
        }

        public String getHomeImage() {
            return homeImage;
        }

        public String getGuestImage() {
            return guestImage;
        }
    }
}
