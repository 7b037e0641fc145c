package com.zentarex.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Styled texts of the order-status list.
 */
public class SpanTextUtil {

	/** The description with each mention of the user name picked out in colour. */
	public static CharSequence buildDescription(Context context, String description, String userName) {
		if (description == null) {
			return "";
		}
		SpannableString text = new SpannableString(description);
		if (userName != null && userName.length() > 0) {
			int from = description.indexOf(userName);
			while (from >= 0) {
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#e1462d")), from, from + userName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = description.indexOf(userName, from + userName.length());
			}
		}
		return text;
	}

	/**
	 * Follows a tapped link span and then tells the listener; a tap beside the links goes on to the
	 * view as usual.
	 */
	public static class LinkClickMovementMethod extends LinkMovementMethod {

		private final View.OnClickListener listener;

		public LinkClickMovementMethod(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
				ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
				if (links.length > 0) {
					links[0].onClick(widget);
					listener.onClick(widget);
					return true;
				}
			}
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
