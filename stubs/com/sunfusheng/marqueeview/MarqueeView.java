// Small replacement for MarqueeView (library not served): shows a list of lines one at a time and
// rolls to the next every interval; a tap reports the line shown. Styled through
// R.styleable.MarqueeViewStyle (res/values/stubs_attrs.xml).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private int textSizePx;
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // The attributes read here are named marqueeInterval, marqueeAnimDuration,
        // marqueeTextSize, marqueeTextColor, marqueeSingleLine and marqueeGravity. The library
        // names its own attributes mvInterval, mvAnimDuration, mvTextSize, mvTextColor,
        // mvSingleLine and mvGravity, so a layout written for the library sets none of these, and
        // the defaults below apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
        setFlipInterval(a.getInteger(R.styleable.MarqueeViewStyle_marqueeInterval, 3000));
        int animDuration = a.getInteger(R.styleable.MarqueeViewStyle_marqueeAnimDuration, -1);
        textSizePx = a.getDimensionPixelSize(R.styleable.MarqueeViewStyle_marqueeTextSize, textSizePx);
        textColor = a.getColor(R.styleable.MarqueeViewStyle_marqueeTextColor, textColor);
        singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_marqueeSingleLine, false);
        switch (a.getInt(R.styleable.MarqueeViewStyle_marqueeGravity, 0)) {
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        a.recycle();

        Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (animDuration > 0) {
            in.setDuration(animDuration);
            out.setDuration(animDuration);
        }
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Replaces the lines shown; rolling starts when there is more than one. */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            textView.setSingleLine(singleLine);
            if (singleLine) {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
