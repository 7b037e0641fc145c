package com.pridavio.expert.recommend.app.util;

/**
 * Reply of one ApiClient request. ApiClient reads T from the implementing class's generic
 * interface and parses the reply JSON into it, so implement it with a concrete type argument.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    /**
     * Network error, or a reply that could not be parsed.
     */
    void onFailed();
}
