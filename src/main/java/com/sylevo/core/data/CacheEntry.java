package com.sylevo.core.data;

import java.io.Serializable;

/**
 * A page's data kept in the caches table under the key of its user, page key and data type.
 */
public class CacheEntry implements Serializable {

    private String userName;
    private String key;
    private byte dataType;
    private Object data;

    public static CacheEntry obtain() {
        return new CacheEntry();
    }

    /**
     * "user_key_type", e.g. "u1_news_3"; a null part reads as "".
     */
    public static String buildKey(String userName, String key, byte dataType) {
        return (userName == null ? "" : userName) + "_" + (key == null ? "" : key) + "_" + dataType;
    }

    public String getCacheKey() {
        return buildKey(userName, key, dataType);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
