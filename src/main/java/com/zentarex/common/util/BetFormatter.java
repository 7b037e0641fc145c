package com.zentarex.common.util;

import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.model.MatchItem;

/**
 * 胜负彩/任选九 bet text: the bet type (e.g. "01#") and then each match's picks, separated by
 * commas: 3 for a home win, 1 a draw, 0 an away win, several picks side by side ("31"), and "-"
 * for a match without picks.
 */
public class BetFormatter {

	public static String format(String betType, BetListData data) {
		StringBuilder sb = new StringBuilder(betType);
		for (int i = 0; i < data.items.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(picks(data.items.get(i)));
		}
		return sb.toString();
	}

	static String picks(MatchItem item) {
		String code = (item.winSelected ? "3" : "") + (item.drawSelected ? "1" : "") + (item.loseSelected ? "0" : "");
		return code.length() == 0 ? "-" : code;
	}
}
