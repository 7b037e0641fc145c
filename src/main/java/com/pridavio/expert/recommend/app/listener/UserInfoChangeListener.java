package com.pridavio.expert.recommend.app.listener;

/**
 * Told after the cached "user_info" has been rewritten, e.g. after a login.
 */
public interface UserInfoChangeListener {

    void onUserInfochanged();
}
