package com.zentarex.common;

/**
 * Time helpers of the live lists.
 */
public class TimeUtil {

	/** Now as yyyy-MM-dd HH:mm:ss. */
	public static String getCurrentTime() {
		return DateUtil.getCurrentTime();
	}
}
