package com.sylevo.core.api.request;

import com.zentarex.common.net.ResultCallback;

/**
 * A request given in full by the caller: its code, one key and one value, and its callback.
 */
public class RequestSpec {

    private final int code;
    private final String key;
    private final String value;
    private final ResultCallback callback;

    public RequestSpec(int code, String key, String value, ResultCallback callback) {
        this.code = code;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ResultCallback getCallback() {
        return callback;
    }
}
