package com.zentarex.common;

/**
 * Messages for failed replies of the numeric-code protocol.
 */
public class ErrorMessages {

	public static String getMessage(short cmd, short code) {
		return DateUtil.getErrorMessage(cmd, code);
	}

	/** The string resource for a reply code; 0 when the code has none, so nothing is shown. */
	public static int getMessageResId(int code) {
		return 0;
	}
}
