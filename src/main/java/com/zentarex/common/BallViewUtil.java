package com.zentarex.common;

import android.widget.LinearLayout;

/**
 * Shows drawn numbers as balls (see {@link DateUtil#showBallResult}).
 */
public class BallViewUtil {

	public static void showBalls(String numbers, String lotteryId, LinearLayout left, LinearLayout right,
			int textSizeSp) {
		DateUtil.showBallResult(numbers, lotteryId, left, right, textSizeSp, true);
	}
}
