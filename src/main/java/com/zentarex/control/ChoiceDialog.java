package com.zentarex.control;

import android.content.Context;

import com.sylevo.core.model.PassItem;

import java.util.List;

/**
 * The pass-type picker of the PK helper: as {@link MultiSelectDialog}, ticking the items'
 * selected flag.
 */
public class ChoiceDialog extends MultiSelectDialog {

	public ChoiceDialog(Context context, int style, DialogCallback callback, String title, List<PassItem> items) {
		super(context, style, callback, title, items);
	}

	@Override
	protected boolean isOn(PassItem item) {
		return item.isSelected();
	}

	@Override
	protected void setOn(PassItem item, boolean on) {
		item.setSelected(on);
	}
}
