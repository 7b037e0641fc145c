/*
 * Per-cell settings that MissionRightTextView reads to decide whether a cell gets a ball, and its
 * shape, color and line.
 */
package com.sylevo.widget.mission;

import com.v1.guess.R;

public class MissionBallCell {
	public MissionCell textStyle;

	public boolean ballText = false;

	/**
	 * 颜色
	 */
	public int colorCode = R.color.red;

	/**
	 * 图形，1 为圆形，其他为方形
	 */
	public int shape = 1;

	/**
	 * 连线
	 */
	public boolean drawLine = true;

	public boolean visible = true;
}
