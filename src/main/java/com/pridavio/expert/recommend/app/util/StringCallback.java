package com.pridavio.expert.recommend.app.util;

/**
 * Reply of a file upload: the server's raw text, or a failure.
 */
public interface StringCallback {

    void onSuccess(String content);

    void onFailed();
}
