package com.zentarex.common.base.util;

import com.zentarex.common.core.helper.DeviceUtil;

/**
 * The device's id under the name the home tab uses ({@link DeviceUtil}).
 */
public class DeviceInfo extends DeviceUtil {
}
