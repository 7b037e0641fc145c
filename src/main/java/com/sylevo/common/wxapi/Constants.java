package com.sylevo.common.wxapi;

/**
 * The WeChat app registration. The real id and secret are not part of the code; fill them in for
 * a build that talks to WeChat.
 */
public class Constants {

	public static final String APP_ID = "YOUR_WX_APP_ID";

	public static final String AppSecret = "YOUR_WX_APP_SECRET";
}
