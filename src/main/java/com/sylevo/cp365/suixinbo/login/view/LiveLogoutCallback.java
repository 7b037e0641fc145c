package com.sylevo.cp365.suixinbo.login.view;

/**
 * Told by LiveLoginController when the live service logout has gone through.
 */
public interface LiveLogoutCallback {

    void onLogoutSuccess();
}
