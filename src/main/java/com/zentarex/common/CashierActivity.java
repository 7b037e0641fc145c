package com.zentarex.common;

/**
 * The tracking alias of the pay step (as {@link AppUtils#buildAlias}).
 */
public class CashierActivity {

	public static String buildAlias(byte code, String text) {
		return AppUtils.buildAlias(code, text);
	}
}
