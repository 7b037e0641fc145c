package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.uploadPic, CaiboApi.uploadImage, CaiboApi.uploadPicture, CrazyApi.uploadPicture; the field names are the JSON keys.
 */
public class UploadPicData {
    private String url;

    public String getUrl() {
        return url;
    }
}
