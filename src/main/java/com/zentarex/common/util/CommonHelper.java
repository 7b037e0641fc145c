/*
 * Builds and reads back a small markup for coloured, sized text. colorText and its same-behaving
 * aliases wrap text in a font tag with color and size attributes. parseHtml and its aliases turn a
 * text of such tags, mixed with other HTML, into a Spannable.
 */
package com.zentarex.common.util;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本帮助类: colorText wraps a piece of HTML text in a colour and a size (in px); the parse
 * methods turn a text built of such pieces (and plain HTML between them) into styled text.
 */
public class CommonHelper {

	/**
	 * Matches one font tag with color before a decimal size, non-greedily and across line breaks,
	 * so neighbouring tags are separate matches. A tag with other attributes or another attribute
	 * order falls through to Html.fromHtml as plain HTML.
	 */
	private static final Pattern SIZED_FONT = Pattern.compile(
			"<font color=\"([^\"]+)\" size=\"(\\d+)\">(.*?)</font>", Pattern.DOTALL);

	public String colorText(String color, int sizePx, String text) {
		// Color and text go in as given, without escaping, so the color must be a form
		// Color.parseColor accepts, or parseHtml throws on it.
		return "<font color=\"" + color + "\" size=\"" + sizePx + "\">" + text + "</font>";
	}

	public String fontText(String color, int sizePx, String text) {
		return colorText(color, sizePx, text);
	}

	public String formatColoredText(String color, int sizePx, String text) {
		return colorText(color, sizePx, text);
	}

	public String styleText(String color, int sizePx, String text) {
		return colorText(color, sizePx, text);
	}

	public String styledText(String color, int sizePx, String text) {
		return colorText(color, sizePx, text);
	}

	public String wrapFont(String color, int sizePx, String text) {
		return colorText(color, sizePx, text);
	}

	public Spannable parseHtml(String html) {
		SpannableStringBuilder out = new SpannableStringBuilder();
		if (html == null) {
			return out;
		}
		Matcher m = SIZED_FONT.matcher(html);
		int last = 0;
		while (m.find()) {
			// Text between matches is converted unstyled, and the styled span runs from where the
			// match's converted inner text starts in out to the new end.
			out.append(Html.fromHtml(html.substring(last, m.start())));
			int start = out.length();
			out.append(Html.fromHtml(m.group(3)));
			out.setSpan(new ForegroundColorSpan(Color.parseColor(m.group(1))), start, out.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The one-argument AbsoluteSizeSpan reads the size as pixels, so size="28" gives 28 px
			// text at any screen density.
			out.setSpan(new AbsoluteSizeSpan(Integer.parseInt(m.group(2))), start, out.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			last = m.end();
		}
		// Appends what follows the last match, which is the whole input when nothing matched.
		out.append(Html.fromHtml(html.substring(last)));
		return out;
	}

	public Spannable fromHtml(String html) {
		return parseHtml(html);
	}

	public Spannable toHtml(String html) {
		return parseHtml(html);
	}

	public Spannable formatHtml(String html) {
		return parseHtml(html);
	}

	public Spannable formatText(String html) {
		return parseHtml(html);
	}

	public Spannable toSpanned(String html) {
		return parseHtml(html);
	}

	public Spannable toSpannable(String html) {
		return parseHtml(html);
	}

	public Spannable styleText(String html) {
		return parseHtml(html);
	}

	public Spannable toStyledText(String html) {
		return parseHtml(html);
	}
}
