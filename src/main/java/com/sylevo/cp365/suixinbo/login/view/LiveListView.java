package com.sylevo.cp365.suixinbo.login.view;

/**
 * Told by LiveLoginController how the login to the live service went.
 */
public interface LiveListView {

    void onLoginSuccess();

    void onLoginError(String module, int errCode, String errMsg);
}
