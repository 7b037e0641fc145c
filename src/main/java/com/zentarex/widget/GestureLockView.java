/*
 * Turns touches on a three-by-three grid into an ordered list of joined points numbered 1 to 9 by
 * rows. onTouchEvent maps each down or move position to a point with pointAt and adds it through
 * join; with connectCrossingPoint set, join first adds a skipped middle point. On up or cancel the
 * listener gets a copy of the list, and its answer decides whether the path stays. onDraw paints
 * the circles, the joined segments and, while a finger is down, a line from the last point to the
 * finger.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * 手势密码: nine points in three rows. Dragging a finger over points joins them; lifting it
 * reports the points to the listener. With connectCrossingPoint, a point the line passes over
 * between two joined points is joined too.
 */
public class GestureLockView extends View {

	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Joined points in the order they were joined; join keeps each point in it at most once.
	 */
	private final LinkedList<Integer> selected = new LinkedList<Integer>();
	private OnGestureCompleteListener listener;
	private boolean connectCrossingPoint;
	/**
	 * Last finger position, or -1 while no finger is down, which onDraw uses to skip the trailing
	 * line.
	 */
	private float touchX = -1;
	private float touchY = -1;

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(0xff3f8ff0);
		linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnGestureCompleteListener(OnGestureCompleteListener listener) {
		this.listener = listener;
	}

	public void setConnectCrossingPoint(boolean connect) {
		this.connectCrossingPoint = connect;
	}

	private float cell() {
		// Side of one cell: a 300 by 450 view gives 100, so the grid fills the top-left 300 by 300
		// square.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int point) {
		// Point 6 is in column (6 - 1) % 3 = 2, so its centre sits at 2.5 cells.
		return ((point - 1) % 3 + 0.5f) * cell();
	}

	private float centerY(int point) {
		return ((point - 1) / 3 + 0.5f) * cell();
	}

	/** The point (1-9) whose circle holds x, y, or 0. */
	int pointAt(float x, float y) {
		float c = cell();
		// Outside the grid, or before the view has a size, no point is hit.
		if (c <= 0 || x < 0 || y < 0 || x >= 3 * c || y >= 3 * c) {
			return 0;
		}
		int col = (int) (x / c);
		int row = (int) (y / c);
		int point = row * 3 + col + 1;
		float dx = x - centerX(point);
		float dy = y - centerY(point);
		// Only a circle of 0.35 cell around the centre counts, a little wider than the drawn 0.3;
		// with cell 100, a touch at (150, 250) lands in point 8, right on its centre.
		return dx * dx + dy * dy <= (c * 0.35f) * (c * 0.35f) ? point : 0;
	}

	/** Joins point, first joining the point halfway between it and the last one if there is one. */
	void join(int point) {
		if (point == 0 || selected.contains(point)) {
			return;
		}
		if (connectCrossingPoint && !selected.isEmpty()) {
			int last = selected.getLast();
			int lr = (last - 1) / 3, lc = (last - 1) % 3, pr = (point - 1) / 3, pc = (point - 1) % 3;
			// A middle point exists only when both the row sum and the column sum are even: 1 and
			// 9 give row 1, column 1, so point 5; 1 and 3 give point 2; 1 and 2 give none.
			if ((lr + pr) % 2 == 0 && (lc + pc) % 2 == 0) {
				int middle = (lr + pr) / 2 * 3 + (lc + pc) / 2 + 1;
				if (!selected.contains(middle)) {
					// The middle is added before point so the drawn path runs through it in order.
					selected.add(middle);
				}
			}
		}
		selected.add(point);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts empty, then falls through so the down position is joined too.
			selected.clear();
			// fall through
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			join(pointAt(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchX = touchY = -1;
			// The listener gets a copy, so it cannot change the path; an empty path or no listener
			// clears it.
			boolean keep = !selected.isEmpty() && listener != null
					&& listener.onGestureComplete(new LinkedList<Integer>(selected));
			if (!keep) {
				selected.clear();
			}
			break;
		default:
			break;
		}
		invalidate();
		// Claiming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cell() * 0.3f;
		for (int p = 1; p <= 9; p++) {
			pointPaint.setColor(selected.contains(p) ? 0xff3f8ff0 : Color.GRAY);
			canvas.drawCircle(centerX(p), centerY(p), radius, pointPaint);
		}
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)), centerX(selected.get(i)),
					centerY(selected.get(i)), linePaint);
		}
		if (!selected.isEmpty() && touchX >= 0) {
			canvas.drawLine(centerX(selected.getLast()), centerY(selected.getLast()), touchX, touchY, linePaint);
		}
	}
}
