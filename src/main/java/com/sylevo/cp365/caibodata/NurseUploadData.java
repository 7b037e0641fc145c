package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.uploadImage; the field names are the JSON keys.
 */
public class NurseUploadData {
    private String url;

    public String getUrl() {
        return url;
    }
}
