/*
 * Gives back a code, a message and a DataBean with the place and room ids; getData returns null
 * when the reply had no data object, so check it before reading the ids.
 */
package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.createMatchRoom, CrazyApi.createLiveRoom; the field names are the JSON keys.
 */
public class RoomIdData {
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String placeID;
        private String roomID;

        public String getPlaceID() {
            return placeID;
        }

        public String getRoomID() {
            return roomID;
        }
    }
}
