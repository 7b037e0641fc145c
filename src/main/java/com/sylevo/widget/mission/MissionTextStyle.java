/*
 * Plain holder of a text and its drawing settings. getTextColor returns a color resource id, and
 * the first call with colorRes unset writes the default resource into colorRes.
 */
package com.sylevo.widget.mission;

import com.v1.guess.R;

public class MissionTextStyle {
	public String text;

	public boolean highlighted = false;

	/**
	 * 颜色
	 */
	public int colorCode = 2;

	/**
	 * 图形
	 */
	public int shape = 1;

	/**
	 * 连线
	 */
	public boolean drawLine = true;

	/**
	 * 字体尺寸
	 */
	public float textSize = -1;
	/**
	 * 颜色资源
	 */
	public int colorRes = -1;

	public int limit = 30;

	/**
	 * 获取文字
	 */
	public String getText() {
		return text;
	}

	/**
	 * 获取文字尺寸
	 */
	public float getTextSize() {

		return textSize;
	}

	/**
	 * 获取字体颜色资源，未设置时使用默认值
	 */
	public int getTextColor() {
		if (colorRes == -1) {
			colorRes = R.color.mission_itemtitle_textcolor_issue;
		}
		return colorRes;
	}

}
