package com.zentarex.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过关注数计算. A pass type "m_n" (m串n) over m matches is made of all the k-match parlays for
 * each k in its set, e.g. 3串4 = the three 2串1 and the one 3串1. With c_i picks on match i, a
 * k-match parlay of matches i..j gives c_i * ... * c_j bets.
 */
public class CombinationUtils {

	private static final Map<String, int[]> PASS_SIZES = new HashMap<String, int[]>();

	static {
		String[][] table = {
				{ "3_3", "2" }, { "3_4", "2,3" },
				{ "4_4", "3" }, { "4_5", "3,4" }, { "4_6", "2" }, { "4_11", "2,3,4" },
				{ "5_5", "4" }, { "5_6", "4,5" }, { "5_10", "2" }, { "5_16", "3,4,5" }, { "5_20", "2,3" },
				{ "5_26", "2,3,4,5" },
				{ "6_6", "5" }, { "6_7", "5,6" }, { "6_15", "2" }, { "6_20", "3" }, { "6_22", "4,5,6" },
				{ "6_35", "2,3" }, { "6_42", "3,4,5,6" }, { "6_50", "2,3,4" }, { "6_57", "2,3,4,5,6" },
				{ "7_7", "6" }, { "7_8", "6,7" }, { "7_21", "5" }, { "7_35", "4" }, { "7_120", "2,3,4,5,6,7" },
				{ "8_8", "7" }, { "8_9", "7,8" }, { "8_28", "6" }, { "8_56", "5" }, { "8_70", "4" },
				{ "8_247", "2,3,4,5,6,7,8" } };
		for (String[] row : table) {
			String[] parts = row[1].split(",");
			int[] sizes = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				sizes[i] = Integer.parseInt(parts[i]);
			}
			PASS_SIZES.put(row[0], sizes);
		}
	}

	/** The parlay sizes of a pass type: "m_1" is {m}; an unknown type has none. */
	static int[] passSizes(String type) {
		String[] parts = type.split("_");
		if (parts.length == 2 && parts[1].equals("1")) {
			return new int[] { Integer.parseInt(parts[0]) };
		}
		int[] sizes = PASS_SIZES.get(type);
		return sizes == null ? new int[0] : sizes;
	}

	/** The number of bets of pass type "m_n" over matches with the given pick counts. */
	public static int countBets(String type, List<Integer> counts) {
		int total = 0;
		for (int size : passSizes(type)) {
			total += sumOfProducts(counts, 0, size);
		}
		return total;
	}

	public static int countByType(String type, List<Integer> counts) {
		return countBets(type, counts);
	}

	public static int getBetCount(String type, List<Integer> counts) {
		return countBets(type, counts);
	}

	/** Sum, over every choice of size counts from index from on, of their product. */
	private static int sumOfProducts(List<Integer> counts, int from, int size) {
		if (size == 0) {
			return 1;
		}
		int sum = 0;
		for (int i = from; i <= counts.size() - size; i++) {
			sum += counts.get(i) * sumOfProducts(counts, i + 1, size - 1);
		}
		return sum;
	}

	/** Adds to result every choice of size items of items, each in the items' order. */
	public static void combine(List<List<Integer>> items, int size, List<List<List<Integer>>> result) {
		choose(items, 0, size, new ArrayList<List<Integer>>(), result);
	}

	public static void selectCombinations(List<List<Integer>> items, int size, List<List<List<Integer>>> result) {
		combine(items, size, result);
	}

	private static void choose(List<List<Integer>> items, int from, int size, List<List<Integer>> current,
			List<List<List<Integer>>> result) {
		if (current.size() == size) {
			result.add(new ArrayList<List<Integer>>(current));
			return;
		}
		for (int i = from; i <= items.size() - (size - current.size()); i++) {
			current.add(items.get(i));
			choose(items, i + 1, size, current, result);
			current.remove(current.size() - 1);
		}
	}

	/** Adds to result every list that takes one value from each of lists, in order (笛卡尔积). */
	public static void cartesianProduct(List<List<Integer>> lists, List<List<Integer>> result) {
		product(lists, 0, new ArrayList<Integer>(), result);
	}

	public static void descartes(List<List<Integer>> lists, List<List<Integer>> result) {
		cartesianProduct(lists, result);
	}

	public static void expand(List<List<Integer>> lists, List<List<Integer>> result) {
		cartesianProduct(lists, result);
	}

	private static void product(List<List<Integer>> lists, int index, List<Integer> current, List<List<Integer>> result) {
		if (index == lists.size()) {
			result.add(new ArrayList<Integer>(current));
			return;
		}
		for (Integer value : lists.get(index)) {
			current.add(value);
			product(lists, index + 1, current, result);
			current.remove(current.size() - 1);
		}
	}

	/** The play code that orders carry for a play type: its number. */
	public static String getPlayCode(byte playType) {
		return String.valueOf(playType);
	}
}
