/*
 * Turns plain text into styled, clickable segments in a TextView. setText wraps the input in a
 * colored font tag, parses it as HTML, and runs applySpans once per pattern, tagging matches with
 * RichClickSpan types 1 to 6 before RichTextHelper processes the result. Taps reach those spans
 * only after setClickResponse(true) installs the shared RichLinkMovementMethod. That method maps a
 * touch to a text offset and fires the span, which forwards the click to the registered
 * OnRichClickListener.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// CHECKSTYLE:OFF
public class RichTextView extends TextView {
    /**
     * An @ followed by one or more characters from the listed ranges; the match, and so the span
     * text, includes the @.
     */
    private static Pattern mentionPattern = Pattern.compile("@([\\u4e00-\\u9fa5_a-zA-Z0-9]+)");
    /**
     * Non-greedy, so "#a# and #b#" yields two topics rather than one spanning both.
     */
    private static Pattern topicPattern = Pattern.compile("#(.*?)#");
    /**
     * A URL with an http, ftp or https scheme, a dotted host and an optional trailing path.
     */
    private static Pattern urlPattern = Pattern
            .compile("(http|ftp|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");

    /**
     * A bracketed entry: up to two characters from a fixed set, an optional space, then one or two
     * digits, e.g. "[12]" or "[ 7]".
     */
    private static final Pattern planPattern = Pattern
            .compile("\\[(([\\u84dd\\u80c6\\u98de\\u76d8]){0,2}([ ]){0,1}([0-9]){1,2})\\]");
    /**
     * Same bracket shape as planPattern with a different character set; setText applies it with
     * type 6.
     */
    private static final Pattern detailPattern = Pattern
            .compile("\\[(([\\u65b9\\u6848\\u8be6\\u60c5]){0,2}([ ]){0,1}([0-9]){1,2})\\]");
    private static final Pattern wordPattern = Pattern
            .compile("[\\u4e00-\\u9fa5a-zA-Z0-9+|]+");
    private static final Pattern detailWordPattern = Pattern
            .compile("[\\u65b9\\u6848\\u8be6\\u60c5]");
    private boolean clickResponse = false;
    /**
     * A value of 0, together with non-null positions, turns on the three-size split in applySpans;
     * the default -1 leaves sizes alone.
     */
    private int sizeMode = -1;
    private ArrayList<Integer> positions;

    public OnRichClickListener clickListener;

    public void setClickResponse(boolean clickResponse) {
        this.clickResponse = clickResponse;
        // The movement method is what lets spans receive touches; the view is also made focusable
        // and clickable so it gets them.
        if (clickResponse) {
            this.setMovementMethod(RichLinkMovementMethod.getInstance());
            setFocusable(true);
            setClickable(true);
            setLongClickable(true);
        } else {
            this.setMovementMethod(null);
            setFocusable(false);
            setClickable(false);
            setLongClickable(false);
        }

    }

    public void setRichCheckListener(OnRichClickListener listener) {
        this.clickListener = listener;
    }

    public RichTextView(Context context, AttributeSet attr) {
        super(context, attr);
        context.getResources();
    }

    public RichTextView(Context context) {
        super(context);
        context.getResources();
    }

    private class RichClickSpan extends ClickableSpan {

        private String text;
        private byte type;

        public RichClickSpan(String text, byte type) {
            this.text = text;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            // The click is ignored when no listener has been registered.
            if (clickListener != null)
                clickListener.onRichClick(widget, text, type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only types 1 to 3 get the rich_text color; since the ClickableSpan default is not
            // called, types 4 to 6 keep the surrounding color and no span is underlined.
            if (type == 1 || type == 2 || type == 3) {
                ds.setColor(getResources().getColor(
                        R.color.rich_text));
            }
            ds.setUnderlineText(false);
        }

    }

    /**
     * 可点对象的点击事件
     */
    public interface OnRichClickListener {
        /**
         * 用户、热点事件，url片段
         *
         * @param text 文本
         * @param type 类型(1为提到/可点用户，2是话题/热点，3是网址)
         * @return
         */
        public boolean onRichClick(View view, String text, int type);
    }

    private void applySpans(Pattern pattern, Spannable spannable, byte type) {

        // Every non-empty match gets a RichClickSpan holding the matched text and the type; spans
        // from earlier patterns stay, so one range can carry several.
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < end) {
                spannable.setSpan(new RichClickSpan(spannable.subSequence(start, end).toString(), type),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With positions [3, 7] on text of length 10, characters 0-3 get 14 dip, 3-7 get
                // 24 dip and 7-10 get 9 dip; the three spans are re-added for each match, and
                // positions needs two entries within the text length.
                if (sizeMode == 0 && positions != null) {
                    spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, positions.get(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(24, true), positions.get(0), positions.get(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(9, true), positions.get(1), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Re-layout is requested because size spans can change the measured height.
        this.requestLayout();

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Log.i("DEBUG", "text = "+text);
        // Any markup inside text is parsed along with the font tag; the cast below relies on
        // fromHtml returning a Spannable.
        Spanned spanned = Html.fromHtml("<font color='#185498'>" + text + "</font>");
        Spannable spannable = (Spannable) spanned;
        // Patterns run in a fixed order, types 1 to 6, and earlier spans are kept.
        applySpans(RichTextView.mentionPattern, spannable, (byte) 1);
        applySpans(RichTextView.topicPattern, spannable, (byte) 2);
        applySpans(RichTextView.urlPattern, spannable, (byte) 3);
        applySpans(RichTextView.wordPattern, spannable, (byte) 4);
        applySpans(RichTextView.detailWordPattern, spannable, (byte) 5);
        applySpans(RichTextView.detailPattern, spannable, (byte) 6);
        RichTextHelper.getInstance(getContext()).apply(spannable);
        text = spannable;
        // The SPANNABLE buffer type keeps the spans and lets the movement method set a Selection
        // on the text.
        super.setText(text, BufferType.SPANNABLE);
    }

    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
    }

    public static class RichLinkMovementMethod extends LinkMovementMethod {

        private static RichLinkMovementMethod instance;

        /**
         * Created lazily on first use and shared by every RichTextView.
         */
        public static RichLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new RichLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch to text-layout coordinates: a touch at x 50 with total left
                // padding 10 and scrollX 0 maps to x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // 获取离点击坐标附近的可点击对象（Span）
                ClickableSpan[] link = buffer.getSpans(off,
                        off, ClickableSpan.class);
                // 有才去处理

                if (link.length != 0) {
                    // Only the first span found at the offset is used: a press highlights its
                    // range, and the release fires its click.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    // A touch outside any span clears a leftover highlight.
                    Selection.removeSelection(buffer);
                }
            }
            // Move and other actions, and touches that miss every span, are reported unhandled.
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs the view's bounds after every draw.
        Log.i("RichTextView", "getTop = " + getTop() + ",getBottom =" + getBottom() + ",getLeft =" + getLeft() + ",getRight =" + getRight());
    }
}
// CHECKSTYLE:ON
