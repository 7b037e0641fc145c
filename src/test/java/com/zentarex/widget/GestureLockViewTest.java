/*
 * Lays the view out at 300 by 300, turns on crossing points, and feeds it one down, two moves and
 * an up. The listener collects the reported point numbers in order and returns false. Points sit
 * at 50, 150 and 250 on each axis and are numbered 1 to 9 row by row.
 */
package com.zentarex.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Queue;

/** The gesture lock joins the points it is dragged over; with crossing points on, a skipped middle point is joined too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLockViewTest {

    @Test
    public void dragReportsPointsInOrderWithCrossedMiddle() {
        GestureLockView view = new GestureLockView(RuntimeEnvironment.getApplication());
        // The layout sets the area the 3 by 3 grid spreads over, one 100-pixel cell per point.
        view.layout(0, 0, 300, 300);
        // Turns on joining of skipped points, so the move from 1 to 9 also reports 5, the point
        // between them.
        view.setConnectCrossingPoint(true);
        final StringBuilder drawn = new StringBuilder();
        view.setOnGestureCompleteListener(new OnGestureCompleteListener() {
            @Override
            public boolean onGestureComplete(Queue<Integer> points) {
                for (Integer p : points) {
                    drawn.append(p);
                }
                // The test reads only the points; the return value goes back to the view.
                return false;
            }
        });
        // from point 1 (50,50) straight to point 9 (250,250), then to point 6 (250,150)
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 250, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 150, 0));
        // The up event ends the gesture, which hands the points to the listener.
        view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 250, 150, 0));
        // 1, then 5 crossed on the way, then 9 and 6: the queue keeps drag order.
        assertEquals("1596", drawn.toString());
    }
}
