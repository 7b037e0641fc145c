package com.zentarex.common.util;

/**
 * Values of the parameters a web page hands to the app ({@link StringUtil#decode}).
 */
public class UrlParamUtil {

	public static String decode(String value) {
		return StringUtil.decode(value);
	}
}
