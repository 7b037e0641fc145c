/*
 * Holds a live-room list response: a code, a message and dataList of rooms. Each room carries
 * twenty string fields about the anchor, the room, images, the two teams and timing. All of them
 * are null until set and are never converted here. Unlike the two other response classes in the
 * caibodata package, it is not Serializable.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class LiveListData {

    private String code;
    private String message;
    /**
     * Null until setDataList runs, so callers check it before iterating.
     */
    private List<DataListBean> dataList;

    /**
     * code and message start null, because this class sets no defaults the way CrazyInfoPostList's
     * constructor does.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One live room. No field has a default, so a getter returns null for any field that was never
     * set.
     */
    public static class DataListBean {

        /**
         * anchorURL and imageURL are kept as plain text, and no URL checking happens here.
         */
        private String anchorURL;
        private String content;
        /**
         * eventId, playId, placeID, radarId and roomID are all string ids compared by text rather
         * than by number, so "007" and "7" differ.
         */
        private String eventId;
        /**
         * The home and visiting sides each have their own name and image fields, which are set
         * independently.
         */
        private String homeTeamImage;
        private String homeTeamName;
        private String imageURL;
        /**
         * The name fields keep their underscore form, and their accessors follow it exactly, for
         * example getNick_name.
         */
        private String nick_name;
        /**
         * A count held as text; parse it before doing arithmetic, since "9" + 1 gives "91" as a
         * string.
         */
        private String onlinenum;
        private String placeID;
        private String playId;
        /**
         * Both time fields are free strings with no format enforced, so sorting by them uses text
         * order unless they are parsed.
         */
        private String playStartTime;
        private String radarId;
        private String roomID;
        private String startTime;
        /**
         * status and type are raw strings, and nothing here checks which values they may take.
         */
        private String status;
        private String title;
        private String type;
        private String user_name;
        private String visitingTeamImage;
        private String visitingTeamName;

        public String getAnchorURL() {
            return anchorURL;
        }

        public String getContent() {
            return content;
        }

        public String getEventId() {
            return eventId;
        }

        public String getHomeTeamImage() {
            return homeTeamImage;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOnlinenum() {
            return onlinenum;
        }

        public String getPlaceID() {
            return placeID;
        }

        public String getPlayId() {
            return playId;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public String getRadarId() {
            return radarId;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getVisitingTeamImage() {
            return visitingTeamImage;
        }

        public String getVisitingTeamName() {
            return visitingTeamName;
        }

        public void setAnchorURL(String anchorURL) {
            this.anchorURL = anchorURL;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setHomeTeamImage(String homeTeamImage) {
            this.homeTeamImage = homeTeamImage;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOnlinenum(String onlinenum) {
            this.onlinenum = onlinenum;
        }

        public void setPlaceID(String placeID) {
            this.placeID = placeID;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public void setRadarId(String radarId) {
            this.radarId = radarId;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVisitingTeamImage(String visitingTeamImage) {
            this.visitingTeamImage = visitingTeamImage;
        }

        public void setVisitingTeamName(String visitingTeamName) {
            this.visitingTeamName = visitingTeamName;
        }
    }
}
