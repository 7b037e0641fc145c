package com.zentarex.common.util;

/**
 * Checks of the score board ({@link StringUtils}).
 */
public class CommonUtils {

	public static boolean isEmpty(Object obj) {
		return StringUtils.isEmpty(obj);
	}
}
