package com.zentarex.common.core.helper;

import android.os.Build;

/**
 * The device's id: its hardware serial, or null when the device does not give it out.
 */
public class DeviceUtil {

	@SuppressWarnings("deprecation")
	public static String getDeviceId() {
		String serial = Build.SERIAL;
		return serial == null || Build.UNKNOWN.equals(serial) ? null : serial;
	}
}
