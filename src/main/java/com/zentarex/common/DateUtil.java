package com.zentarex.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovo.corelib.util.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具: dates and weekdays, digests, play-type and list checks, and the drawn-number views
 * of the lottery screens.
 */
public class DateUtil {

	private static final String TAG = LogUtils.getTag(DateUtil.class);
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** Now as yyyy-MM-dd HH:mm:ss. */
	public static String getCurrentTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** Now in milliseconds. */
	public static long getNowTime() {
		return System.currentTimeMillis();
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** The current date and time that requests carry. */
	public static String getDateString(Context context) {
		return getCurrentTime();
	}

	/**
	 * The date (yyyy-MM-dd) of a time text and its weekday ("周三"). A text that does not start
	 * with such a date gives a one-element array holding the text.
	 */
	public static String[] getDateAndWeek(String time) {
		Date date = parse(time, "yyyy-MM-dd");
		if (date == null) {
			return new String[] { time };
		}
		return new String[] { format(date, "yyyy-MM-dd"), weekOf(date) };
	}

	public static String[] splitDateAndWeek(String time) {
		return getDateAndWeek(time);
	}

	public static String[] parseDateWeek(String time) {
		return getDateAndWeek(time);
	}

	/**
	 * The date offset days from a yyyy-MM-dd date, written with the given separator, and its
	 * weekday: ("2017-05-03", -1, "-") gives {"2017-05-02", "周二"}.
	 */
	public static String[] getOffsetDateAndWeek(String date, int offset, String separator) {
		Date day = parse(date, "yyyy-MM-dd");
		if (day == null) {
			return new String[] { date, "" };
		}
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(day);
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		String text = format(calendar.getTime(), "yyyy" + separator + "MM" + separator + "dd");
		return new String[] { text, weekOf(calendar.getTime()) };
	}

	/** Whether two times fall on the same day, both read with pattern (a longer text is cut). */
	public static boolean isSameDay(String first, String second, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(format.parse(first)).equals(format.format(format.parse(second)));
	}

	private static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static String weekOf(Date date) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(date);
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** MD5 of the UTF-8 text as 32 lower-case hex digits. */
	public static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** MD5 of the text as 32 upper-case hex digits. */
	public static String digest(String text) {
		return md5(text).toUpperCase(Locale.US);
	}

	public static boolean contains(String value, String[] values) {
		if (value == null) {
			return false;
		}
		for (String v : values) {
			if (value.equals(v)) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsText(String value, String[] values) {
		return contains(value, values);
	}

	public static boolean containsValue(byte value, int[] values) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPlayTypeIn(byte playType, int[] playTypes) {
		return containsValue(playType, playTypes);
	}

	/** The play type as orders and the server name it: the same code. */
	public static byte convertPlayType(byte playType) {
		return playType;
	}

	public static byte mapType(byte playType) {
		return playType;
	}

	public static int getPlayTypeGroup(byte playType) {
		return playType;
	}

	/** The text for a failed reply to command cmd: the failure and its code. */
	public static String getErrorMessage(short cmd, short returnId) {
		return "操作失败(" + cmd + "-" + returnId + ")";
	}

	public static String getReturnMessage(short cmd, short returnId) {
		return getErrorMessage(cmd, returnId);
	}

	/** A model line for requests: maker, model and Android version. */
	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE;
	}

	/** Opens the phone's dialer for the customer-service call. */
	public static void openSettings(Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openCustomerService(Context context) {
		openSettings(context);
	}

	/** Notes that a screen (by its number) was opened. */
	public static void init(Context context, int page) {
		LogUtils.logDebug(TAG, context.getClass().getSimpleName() + " page " + page);
	}

	public static void record(Context context, int page, Object extra) {
		LogUtils.logDebug(TAG, context.getClass().getSimpleName() + " event " + page + " " + extra);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** Makes a ListView inside a scroll view as tall as all its rows and dividers. */
	public static void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Splits drawn numbers into the main group and the extra (blue) group: "01,02,03|04" or
	 * "01,02,03#04" or "01,02,03+04".
	 */
	static List<List<String>> splitNumbers(String numbers) {
		List<List<String>> groups = new ArrayList<List<String>>();
		if (numbers == null) {
			return groups;
		}
		for (String group : numbers.trim().split("[|#+]")) {
			List<String> balls = new ArrayList<String>();
			for (String ball : group.split("[, ]")) {
				if (ball.trim().length() > 0) {
					balls.add(ball.trim());
				}
			}
			groups.add(balls);
		}
		return groups;
	}

	/** Puts the main numbers as red balls into left and the extra numbers as blue balls into right. */
	public static void showBallResult(String numbers, String lotteryId, LinearLayout left,
			LinearLayout right, int textSizeSp, boolean clear) {
		if (clear) {
			left.removeAllViews();
			right.removeAllViews();
		}
		List<List<String>> groups = splitNumbers(numbers);
		for (int g = 0; g < groups.size(); g++) {
			LinearLayout target = g == 0 ? left : right;
			for (String ball : groups.get(g)) {
				target.addView(ballView(target.getContext(), ball, g == 0 ? Color.RED : Color.BLUE, textSizeSp));
			}
		}
	}

	static TextView ballView(Context context, String text, int color, int textSizeSp) {
		TextView view = new TextView(context);
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		view.setBackgroundDrawable(circle);
		view.setTextColor(Color.WHITE);
		view.setTextSize(textSizeSp);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		int size = (int) (textSizeSp * 2.2f * context.getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = size / 6;
		view.setLayoutParams(params);
		return view;
	}

	private static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

	/** The rank (1-13) of a drawn card such as "03" or "S03" (the last two digits). */
	static int cardRank(String card) {
		String digits = card.replaceAll("\\D", "");
		return Integer.parseInt(digits.length() > 2 ? digits.substring(digits.length() - 2) : digits);
	}

	/** The cards of a 快乐扑克 draw as text: "01,05,13" gives "A 5 K". */
	public static String formatPoker(String numbers) {
		StringBuilder sb = new StringBuilder();
		for (List<String> group : splitNumbers(numbers)) {
			for (String card : group) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				int rank = cardRank(card);
				sb.append(rank >= 1 && rank <= 13 ? RANKS[rank - 1] : card);
			}
		}
		return sb.toString();
	}

	/**
	 * The hand of three cards: 豹子 (three of a rank), 顺子 (three in a row, A-2-3 and Q-K-A
	 * included), 对子 (a pair), else 散牌. Suits are not part of the drawn numbers.
	 */
	static String pokerType(String numbers) {
		List<Integer> ranks = new ArrayList<Integer>();
		for (List<String> group : splitNumbers(numbers)) {
			for (String card : group) {
				ranks.add(cardRank(card));
			}
		}
		if (ranks.size() != 3) {
			return "";
		}
		java.util.Collections.sort(ranks);
		int a = ranks.get(0), b = ranks.get(1), c = ranks.get(2);
		if (a == c) {
			return "豹子";
		}
		if ((b == a + 1 && c == b + 1) || (a == 1 && b == 12 && c == 13)) {
			return "顺子";
		}
		if (a == b || b == c) {
			return "对子";
		}
		return "散牌";
	}

	public static void showPoker(String numbers, LinearLayout layout, TextView typeText) {
		layout.removeAllViews();
		for (String card : formatPoker(numbers).split(" ")) {
			if (card.length() > 0) {
				layout.addView(ballView(layout.getContext(), card, Color.DKGRAY, 14));
			}
		}
		typeText.setText(pokerType(numbers));
	}

	public static void showPokerResult(String numbers, LinearLayout layout, TextView typeText) {
		showPoker(numbers, layout, typeText);
	}
}
