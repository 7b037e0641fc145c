package com.pridavio.expert.recommend.app.model;

/**
 * The answer to an upload: the picture's address.
 */
public class UploadPicData {

    private String url;

    public String getUrl() {
        return url;
    }
}
