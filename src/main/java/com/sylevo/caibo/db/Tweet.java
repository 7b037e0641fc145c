package com.sylevo.caibo.db;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A news item of the caibo news list; coverType "3" puts it in the banner.
 */
public class Tweet implements Serializable {

    public String mTweetID;
    public String mNewsTitle;
    public String mIntro;
    public String mNewsSmallImg;
    public String mNewsBigImg;
    public String mAuthorNickname;
    public String mContent;
    public int mPLCount;
    public String coverType;
    public String type_news1;
    public String issue;

    /**
     * The item as the JSON text the caibo table stores, under the field names.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
