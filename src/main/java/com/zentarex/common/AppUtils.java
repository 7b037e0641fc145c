package com.zentarex.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App-wide helpers: the distribution channel and the names under which screens, views and
 * events are tracked. The texts that the (code, text) calls stood for are not part of the code;
 * each such call hands back the text it is given.
 */
public class AppUtils {

	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	/** The channel from the manifest's application meta-data, or "" when there is none. */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			Object channel = meta == null ? null : meta.get(CHANNEL_KEY);
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getChannelName(Context context) {
		return getChannel(context);
	}

	/** The tracking alias of a screen: its class name. */
	public static String getAlias(Context context) {
		return context.getClass().getSimpleName();
	}

	/** The tracking name of a view or event given by its id. */
	public static String getViewCode(int id) {
		return String.valueOf(id);
	}

	public static String getIdName(int id) {
		return getViewCode(id);
	}

	public static String getEventName(int id) {
		return getViewCode(id);
	}

	public static String buildClickText(int id) {
		return getViewCode(id);
	}

	public static String getMessageText(byte code, String text) {
		return text;
	}

	public static String buildActivityParams(byte code, String text) {
		return text;
	}

	public static String buildAlias(byte code, String text) {
		return text;
	}

	public static String getActionCode(byte code, String text) {
		return text;
	}

	public static String getUrl(byte code, String text) {
		return text;
	}

	public static String buildText(int code, String text) {
		return text;
	}

	public static String buildEvent(int code, String text) {
		return text;
	}

	public static String buildResult(int code, String text) {
		return text;
	}

	public static String getMessage(int code, String text) {
		return text;
	}

	public static String getPageContext(int code, String text) {
		return text;
	}

	public static String getStringById(int code, String text) {
		return text;
	}
}
