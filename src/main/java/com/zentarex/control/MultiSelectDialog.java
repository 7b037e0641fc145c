package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylevo.core.model.PassItem;

import java.util.List;

/**
 * 过关方式多选: one check box per pass type. Ticking one marks it at once and reports event 3; a
 * callback that returns false takes the tick back. OK reports 1 and Cancel 2; the dialog closes
 * when the callback returns true. The list is read when the dialog is shown, so it may change
 * between shows.
 */
public class MultiSelectDialog extends BaseDialog {

	public static final int EVENT_OK = 1;
	public static final int EVENT_CANCEL = 2;
	public static final int EVENT_TOGGLE = 3;

	private final DialogCallback callback;
	private final List<PassItem> items;
	private final LinearLayout list;

	public MultiSelectDialog(Context context, int style, final DialogCallback callback, String title,
			List<PassItem> items) {
		super(context);
		this.callback = callback;
		this.items = items;
		LinearLayout panel = DialogViews.panel(context);
		panel.addView(DialogViews.title(context, title));
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		panel.addView(scroll);
		Button ok = DialogViews.button(context, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback.onButtonClick(EVENT_OK)) {
					dismiss();
				}
			}
		});
		Button cancel = DialogViews.button(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback.onButtonClick(EVENT_CANCEL)) {
					dismiss();
				}
			}
		});
		panel.addView(DialogViews.buttonRow(context, ok, cancel));
		setContentView(panel);
	}

	/** The flag the dialog ticks: checked. */
	protected boolean isOn(PassItem item) {
		return item.isChecked();
	}

	protected void setOn(PassItem item, boolean on) {
		item.setChecked(on);
	}

	@Override
	public void show() {
		list.removeAllViews();
		for (final PassItem item : items) {
			final CheckBox box = new CheckBox(getContext());
			box.setText(item.getName());
			box.setChecked(isOn(item));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					setOn(item, checked);
					if (!callback.onButtonClick(EVENT_TOGGLE, item)) {
						setOn(item, !checked);
						button.setOnCheckedChangeListener(null);
						button.setChecked(!checked);
						button.setOnCheckedChangeListener(this);
					}
				}
			});
			list.addView(box);
		}
		super.show();
	}
}
