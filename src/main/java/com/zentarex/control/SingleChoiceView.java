/*
 * Lays out a horizontal row of check boxes, one per option string, separated by 1dp divider lines.
 * It hands the boxes to a CheckBoxGroup together with a default index and two colours. The total
 * width is fixed in the constructor from 200dp. The setOptions overloads fill in defaults and all
 * end in the eight-argument one. getSelectedIndex reads the checked state back from the child
 * views. The text setters work on the group's boxes, so setOptions must run before them.
 */
package com.zentarex.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;

import java.util.ArrayList;

/**
 * 自定义单项选择项
 */
public class SingleChoiceView extends LinearLayout {

	private int widthDp = 200;
	String tag = "SingleChoiceView";
	private float density;
	private ArrayList<String> options;
	private LayoutInflater inflater;
	private DialogCallback listener;
	Context context;
	private CheckBoxGroup group;
	private float totalWidth;
	private int defaultIndex;
	private CheckBox checkBox;

	public SingleChoiceView(Context context) {
		this(context, null);
	}

	public SingleChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		density = context.getResources().getDisplayMetrics().density;
		// Example: at density 2.0 this gives 400.5, which the cast turns into 400 pixels; the +0.5
		// rounds to the nearest pixel.
		totalWidth = widthDp * density + 0.5f;
		setLayoutParams(new LinearLayout.LayoutParams((int) totalWidth, LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.privacybord);

	}

	/**
	 * 以默认宽度作为其余参数
	 * 
	 * @param context
	 * @param options
	 *            设置内容
	 * @param defaultIndex
	 *            默认选择项
	 * @param listener
	 */
	public void setOptions(Context context, ArrayList<String> options, int defaultIndex,
			final DialogCallback listener) {
		// This overload passes widthDp, which is 200 unless changed, as the minHeight argument.
		setOptions(context, options, defaultIndex, listener, widthDp);
	}

	/**
	 * 以默认宽度作为控件宽度
	 * 
	 * @param context
	 * @param options
	 * @param defaultIndex
	 * @param listener
	 * @param minHeight
	 */

	public void setOptions(Context context, ArrayList<String> options, int defaultIndex,
			final DialogCallback listener, int minHeight) {
		setOptions(context, options, defaultIndex, listener, minHeight, widthDp);
	}

	public void setOptions(Context context, ArrayList<String> options, int defaultIndex,
			final DialogCallback listener, int minHeight, int widthDp) {
		// Defaults: grey is the selected colour and white is the normal text colour.
		setOptions(context, options, defaultIndex, listener, minHeight, widthDp, getResources()
				.getColor(R.color.grey), Color.WHITE);
	}

	public void setOptions(Context context, ArrayList<String> options, int defaultIndex,
			final DialogCallback listener, int minHeight, int widthDp, int selected,
			int normalText) {
		this.options = options;
		this.listener = listener;
		this.context = context;
		this.defaultIndex = defaultIndex;
		// Storing widthDp here does not recompute totalWidth, which was fixed in the constructor.
		this.widthDp = widthDp;
		group = new CheckBoxGroup(listener, minHeight);

		// Each box gets an equal share plus weight 1; for example, 400 pixels over 3 options gives
		// 133 each. An empty options list throws ArithmeticException here.
		LayoutParams layoutParams = new LayoutParams((int) totalWidth / options.size(),
				LayoutParams.MATCH_PARENT, 1.0f);
		for (int i = 0; i < options.size(); i++) {
			checkBox = (CheckBox) inflater.inflate(R.layout.control_singlechoice_checkbox, null);

			TextView divider = new TextView(context);
			LayoutParams dividerParams = new LayoutParams((int) (1 * density),
					LayoutParams.MATCH_PARENT);
			divider.setBackgroundColor(getResources().getColor(R.color.privacy_blue));

			checkBox.setText(options.get(i));
			checkBox.setTextSize(14);
			checkBox.setGravity(Gravity.CENTER);
			divider.setGravity(Gravity.CENTER);
			// Children are added without removing earlier ones, so calling setOptions again adds a
			// second set of boxes.
			addView(checkBox, layoutParams);

			// Dividers go only between boxes, so n options give 2n - 1 children.
			if (i < (options.size() - 1)) {
				addView(divider, dividerParams);
			}

			group.addCheckBox(checkBox);
		}

		group.setSelected(defaultIndex, selected, normalText);
	}

	public int getSelectedIndex() {

		int count = getChildCount();
		int index = 0;
		for (int i = 0; i < count; i++) {
			// Dividers are plain TextViews, not CheckBoxes, so they are skipped. For example, with
			// children box, divider, box and the second box checked, this returns 1; it returns -1
			// when no box is checked.
			if (getChildAt(i) instanceof CheckBox) {
				if (((CheckBox) getChildAt(i)).isChecked()) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	public void setNormalTextColor(int textColor) {
		for (int i = 0; i < group.getCheckBoxes().size(); i++) {
			group.getCheckBoxes().get(i).setTextColor(textColor);
		}
	}

	public void setTextSize(float dimension) {
		for (int i = 0; i < group.getCheckBoxes().size(); i++) {
			group.getCheckBoxes().get(i).setTextSize(dimension);
		}
	}

}
