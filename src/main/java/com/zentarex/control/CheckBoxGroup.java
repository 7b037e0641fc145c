package com.zentarex.control;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * Keeps one check box of a group checked. A tap checks the tapped box, unchecks the others,
 * recolours the texts and reports the box's index to the callback.
 */
public class CheckBoxGroup implements CompoundButton.OnClickListener {

	private final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	private final DialogCallback listener;
	private final int minHeight;
	private int selectedColor;
	private int normalColor;

	public CheckBoxGroup(DialogCallback listener, int minHeight) {
		this.listener = listener;
		this.minHeight = minHeight;
	}

	public void addCheckBox(CheckBox checkBox) {
		checkBox.setMinHeight(minHeight);
		checkBox.setOnClickListener(this);
		checkBoxes.add(checkBox);
	}

	public ArrayList<CheckBox> getCheckBoxes() {
		return checkBoxes;
	}

	/** Checks the box at index (none when it is out of range) and colours the texts. */
	public void setSelected(int index, int selectedColor, int normalColor) {
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox box = checkBoxes.get(i);
			box.setChecked(i == index);
			box.setTextColor(i == index ? selectedColor : normalColor);
		}
	}

	@Override
	public void onClick(android.view.View v) {
		int index = checkBoxes.indexOf(v);
		setSelected(index, selectedColor, normalColor);
		if (listener != null) {
			listener.onButtonClick(index);
		}
	}
}
