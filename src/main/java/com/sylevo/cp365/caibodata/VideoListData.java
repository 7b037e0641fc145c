package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getVideoList; the field names are the JSON keys.
 */
public class VideoListData {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
