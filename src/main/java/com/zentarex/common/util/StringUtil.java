package com.zentarex.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具类 (the URL-parameter helpers)
 */
public class StringUtil {

	public static boolean isEmpty(Object obj) {
		return StringUtils.isEmpty(obj);
	}

	/** A URL-encoded parameter value (UTF-8) as text; a value that does not decode stays as it is. */
	public static String decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}
}
