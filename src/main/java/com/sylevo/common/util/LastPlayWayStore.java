package com.sylevo.common.util;

/**
 * The play way a lottery screen opens with: the one a topic names. Without one the text is
 * empty and the screen keeps the play way it stored itself.
 */
public class LastPlayWayStore {

	public static String getPlayWay(String play, String lotteryId) {
		return play == null ? "" : play;
	}
}
