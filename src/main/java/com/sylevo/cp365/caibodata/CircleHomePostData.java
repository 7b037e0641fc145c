package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getCircleHomePostData; the field names are the JSON keys.
 */
public class CircleHomePostData {
    private String code;
    private String message;
    private List<CrazyInfoPostList.InfoBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CrazyInfoPostList.InfoBean> getData() {
        return data;
    }
}
