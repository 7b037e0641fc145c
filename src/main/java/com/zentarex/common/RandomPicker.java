/*
 * Picks distinct random numbers: every value from 0 to range - 1 goes into a list, the list is
 * shuffled, and its first count entries are copied out.
 */
package com.zentarex.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机选: picks distinct random numbers.
 */
public class RandomPicker {

	public static class PickException extends Exception {
		public PickException(String message) {
			super(message);
		}
	}

	/** count distinct numbers from 0 to range - 1, in random order. */
	public static int[] pickNumbers(int count, int range) throws PickException {
		// A count of 0 gives an empty array, and a count equal to range gives all values in
		// shuffled order.
		if (count < 0 || count > range) {
			throw new PickException("cannot pick " + count + " of " + range);
		}
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < range; i++) {
			all.add(i);
		}
		Collections.shuffle(all);
		int[] picked = new int[count];
		for (int i = 0; i < count; i++) {
			picked[i] = all.get(i);
		}
		return picked;
	}
}
