package com.zentarex.common.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null and an empty or blank text count as empty; any other object does not.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return obj.toString().trim().length() == 0;
		}
		return false;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** null becomes "", anything else is trimmed. */
	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	/** Removes every whitespace character, e.g. the blanks in "138 1234 5678". */
	public static String removeSpaces(String str) {
		return str == null ? "" : str.replaceAll("\\s", "");
	}

	/** The text shown for an option; null shows nothing. */
	public static String formatText(String str) {
		return str == null ? "" : str;
	}

	/** Two digits at least: 5 gives "05". */
	public static String padZero(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	/** The time as yyyyMMddHHmmss, as the signed requests carry it. */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
	}

	/** An amount with two decimals ("12.5" gives "12.50"); a text that is not a number stays as it is. */
	public static String formatMoney(String amount) {
		if (isEmpty((Object) amount)) {
			return "0.00";
		}
		try {
			return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return amount;
		}
	}

	/**
	 * Keeps the first keepStart and the last keepEnd characters and puts * for each of the
	 * others: ("张三", 0, 0) gives "**", an 18-digit id with (1, 4) gives "1*************1234".
	 * A text no longer than keepStart + keepEnd is returned whole.
	 */
	public static String mask(String str, int keepStart, int keepEnd) {
		if (str == null) {
			return "";
		}
		int len = str.length();
		if (len <= keepStart + keepEnd) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, keepStart));
		for (int i = keepStart; i < len - keepEnd; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(len - keepEnd)).toString();
	}

	public static String maskText(String str, int keepStart, int keepEnd) {
		return mask(str, keepStart, keepEnd);
	}

	/** substring with the indexes held inside the text; never throws. */
	public static String substring(String str, int start, int end) {
		if (str == null) {
			return "";
		}
		start = Math.max(0, Math.min(start, str.length()));
		end = Math.max(start, Math.min(end, str.length()));
		return str.substring(start, end);
	}

	public static String safeSubstring(String str, int start, int end) {
		return substring(str, start, end);
	}

	/** As substring, but an end of 0 or less means up to the end of the text. */
	public static String subString(String str, int start, int end) {
		return substring(str, start, end <= 0 ? Integer.MAX_VALUE : end);
	}

	/**
	 * True when the first time is later than the second. Times read as yyyy-MM-dd HH:mm:ss (or
	 * shorter forms of it); texts that are not times are compared as text.
	 */
	public static boolean isAfter(String first, String second) {
		if (first == null || second == null) {
			return false;
		}
		Date a = parseTime(first);
		Date b = parseTime(second);
		if (a != null && b != null) {
			return a.after(b);
		}
		return first.compareTo(second) > 0;
	}

	private static Date parseTime(String text) {
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				format.setLenient(false);
				return format.parse(text.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 身份证号码校验: 15 digits, or 17 digits and a check character (digit or X) that matches the
	 * weighted sum of the others; the birth date in it must be a real date.
	 */
	public static boolean isValidIdCard(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase(Locale.US);
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[\\dX]")) {
			birth = id.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (ID_CHECK[sum % 11] != id.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			format.setLenient(false);
			return !format.parse(birth).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
