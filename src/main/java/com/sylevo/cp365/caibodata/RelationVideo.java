package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getRelationVideos; the field names are the JSON keys.
 */
public class RelationVideo {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
