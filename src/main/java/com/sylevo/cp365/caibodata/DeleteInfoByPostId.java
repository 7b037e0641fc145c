package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.deleteInfoByPostId; the field names are the JSON keys.
 */
public class DeleteInfoByPostId {
    private String code;

    public String getCode() {
        return code;
    }
}
