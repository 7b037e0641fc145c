package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getBetPermission; the field names are the JSON keys.
 */
public class BetPermission {
    private String android_cp;

    public String getAndroid_cp() {
        return android_cp;
    }
}
