package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.startRoom; the field names are the JSON keys.
 */
public class StartRoomData {
    private String code;

    public String getCode() {
        return code;
    }
}
