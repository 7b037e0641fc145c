package com.sylevo.caibo.activity;

/**
 * The screen a new account lands on after registering. When the identity gate sends the user on
 * from here to complete the real name or mobile, this screen stays open (see
 * NeedIdentityActivity.handleUserInfo). Nothing in the app opens it at present.
 */
public class AfterRegisterActivity extends NeedIdentityActivity {
}
