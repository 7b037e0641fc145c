package com.zentarex.widget;

import java.util.Queue;

/**
 * A finished gesture: the points drawn, in order (numbered 1 to 9 by rows). Returning true keeps
 * the drawn path on screen, false clears it.
 */
public interface OnGestureCompleteListener {

	boolean onGestureComplete(Queue<Integer> points);
}
