package com.zentarex.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup shown above a pressed view (e.g. an enlarged ball). Subclasses set its layout and
 * fill it in bind.
 */
public abstract class ItemBaseView {

	private int layout;
	private View contentView;
	private PopupWindow popup;

	protected void setLayout(int layout) {
		this.layout = layout;
	}

	protected View getContentView() {
		return contentView;
	}

	/** Inflates the popup's content the first time. */
	protected void prepare(View anchor) {
		if (popup == null) {
			contentView = LayoutInflater.from(anchor.getContext()).inflate(layout, null);
			popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	protected abstract void bind(View anchor, Object param);

	protected void beforeBind(View anchor) {
	}

	protected void afterBind(View anchor) {
	}

	/** Shows the popup centred just above the anchor. */
	protected void show(View anchor) {
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int x = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
		int y = -(anchor.getHeight() + contentView.getMeasuredHeight());
		popup.showAsDropDown(anchor, x, y);
	}

	protected void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
