package com.zentarex.widget;

import android.content.Context;
import android.text.Spannable;

/**
 * The last step of styling a post's text, after mentions, topics and links. Posts may carry face
 * codes such as [微笑]; the app has no face images, so the codes stay as text.
 */
public class RichTextHelper {

	private static RichTextHelper instance;

	public static synchronized RichTextHelper getInstance(Context context) {
		if (instance == null) {
			instance = new RichTextHelper();
		}
		return instance;
	}

	public void apply(Spannable text) {
	}

	public void applySpans(Spannable text) {
		apply(text);
	}
}
