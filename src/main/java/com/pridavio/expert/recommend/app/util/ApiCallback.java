package com.pridavio.expert.recommend.app.util;

/**
 * Reply of one ApiClient request. ApiClient reads T from the implementing class's generic
 * interface and parses the reply JSON into it, so implement it with a concrete type argument.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    /**
     * Network error, a reply that could not be parsed, a "0000" reply with a message but no
     * result, or an error code other than "9999" whose message is not one ApiClient hands to
     * onSuccess.
     */
    void onFailed();
}
