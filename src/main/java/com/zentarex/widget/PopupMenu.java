/*
 * Builds a vertical list of icon-and-text entries and puts it in a focusable popup of the given
 * width. The caller attaches showListener to a view, and each click of that view toggles the popup
 * below it. Tapping an entry closes the popup and passes the entry's text to the listener.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.caibo.db.ImgAndText;

import java.util.List;

/**
 * 下拉菜单: icon-and-text entries in a pop-up of the given width, shown under the view whose
 * click opens it (showListener / showClickListener). A tap closes it and reports the entry's text.
 */
public class PopupMenu {

	private final PopupWindow popup;

	/**
	 * popup is read at click time, after the constructor has set it.
	 */
	public final View.OnClickListener showListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A second click on the same view closes the open menu.
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				popup.showAsDropDown(v);
			}
		}
	};

	/**
	 * The same listener object under a second name; attaching either one behaves the same.
	 */
	public final View.OnClickListener showClickListener = showListener;

	public PopupMenu(Context context, List<ImgAndText> items, int width, final PopupItemListener listener) {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xf0333333);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		for (final ImgAndText item : items) {
			TextView entry = new TextView(context);
			entry.setText(item.text);
			entry.setTextColor(0xffffffff);
			entry.setGravity(Gravity.CENTER_VERTICAL);
			entry.setPadding(pad, pad, pad, pad);
			entry.setCompoundDrawablePadding(pad);
			// The icon goes on the left; an imgResId of 0 shows text only.
			entry.setCompoundDrawablesWithIntrinsicBounds(item.imgResId, 0, 0, 0);
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing first leaves the screen clear for whatever the listener opens.
					popup.dismiss();
					listener.onItemClick(item.text);
				}
			});
			list.addView(entry);
		}
		// The popup is focusable, so it takes key input such as Back while open.
		popup = new PopupWindow(list, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background is set together with outside touch so that a tap outside the popup closes
		// it.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
	}
}
