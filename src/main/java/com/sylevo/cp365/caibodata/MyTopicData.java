package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getMyTopics; the field names are the JSON keys.
 */
public class MyTopicData {
    private String code;
    private List<CrazyInfoPostList.InfoBean> data;

    public String getCode() {
        return code;
    }

    public List<CrazyInfoPostList.InfoBean> getData() {
        return data;
    }
}
