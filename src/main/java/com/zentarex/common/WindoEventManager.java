package com.zentarex.common;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the kinds of window (pop-up) events the app has signed up for.
 */
public class WindoEventManager {

	private static final Set<Integer> registered = Collections.synchronizedSet(new HashSet<Integer>());

	public static void register(Context context, int eventType) {
		registered.add(eventType);
	}
}
