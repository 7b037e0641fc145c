package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.accessRoom, CaiboApi.updateRoom; the field names are the JSON keys.
 */
public class AccessRoomData {
    private String code;

    public String getCode() {
        return code;
    }
}
