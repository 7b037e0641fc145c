/*
 * Shows a list of strings one at a time in a ViewFlipper, cycling them with in and out animations
 * when there is more than one. initAttributes reads interval, duration, text size, colour,
 * single-line and alignment by index from a styled attribute array, and loads the two animations
 * once at construction. showNotices replaces the list and calls refreshViews, which rebuilds one
 * TextView per string, tagged with its index and wired to the shared item click listener.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sunfusheng.marqueeview.MarqueeView;
import com.sunfusheng.marqueeview.R;

import java.util.ArrayList;
import java.util.List;

public class FlipTextView extends ViewFlipper {

  private Context context;

  private List<String> notices;

  private boolean hasDuration = false;

  private int flipInterval = 2000;

  private int animDuration = 500;

  private int textSize = 14;

  private int textColor = 0xFFFFFFFF;

  private boolean singleLine = false;

  private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

  private MarqueeView.OnItemClickListener onItemClickListener;

  public FlipTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0);
  }

  // 创建TextView
  private TextView createTextView(String notice, int position) {
    TextView tv = new TextView(context);
    tv.setGravity(gravity);
    tv.setText(notice);
    tv.setTextColor(textColor);
    tv.setTextSize(textSize);
    tv.setSingleLine(singleLine);
    tv.setTag(Integer.valueOf(position));
    // Each item is one line high and cut off at the end with an ellipsis.
    tv.setLines(1);
    tv.setEllipsize(TextUtils.TruncateAt.END);
    return tv;
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    this.context = context;

    if (notices == null) {
      notices = new ArrayList<>();
    }

    // 初始化属性
    final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
    flipInterval = a.getInteger(0, flipInterval);
    // Animation durations are overridden only when index 1 is set; otherwise the loaded animations
    // keep their own durations.
    hasDuration = a.hasValue(1);
    singleLine = a.getBoolean(4, false);
    animDuration = a.getInteger(1, animDuration);
    if (a.hasValue(2)) {
      // getDimension returns pixels while setTextSize(float) reads sp, so the value is turned back
      // into sp with the library helper.
      textSize = (int) a.getDimension(2, textSize);
      textSize = com.sunfusheng.marqueeview.DisplayUtil.px2sp(this.context, textSize);
    }
    textColor = a.getColor(3, textColor);
    // Values 0, 1 and 2 pick left, centre and right alignment; any other value keeps the left
    // default set on the field.
    switch (a.getInt(5, 0)) {
      case 0:
        gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        break;

      case 1:
        gravity = Gravity.CENTER;
        break;

      case 2:
        gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        break;
    }
    a.recycle();

    // flipping-flipInterval
    setFlipInterval(flipInterval);

    // 动画 anim_marquee_in anim_marquee_out
    Animation animIn = AnimationUtils.loadAnimation(this.context, com.v1.guess.R.anim.anim_marquee_in);
    if (hasDuration) {
      animIn.setDuration(animDuration);
    }
    setInAnimation(animIn);
    Animation animOut = AnimationUtils.loadAnimation(this.context, com.v1.guess.R.anim.anim_marquee_out);
    if (hasDuration) {
      animOut.setDuration(animDuration);
    }
    setOutAnimation(animOut);
  }

  // 开始上下翻转轮播显示
  public void showNotices(List<String> notices) {
    setNotices(notices);
    refreshViews();
  }

  // 刷新
  public boolean refreshViews() {
    // With no strings the current children and flipping are left as they are, and false tells the
    // caller nothing was rebuilt.
    if (notices == null || notices.size() == 0) {
      return false;
    }
    removeAllViews();

    for (int i = 0; i < notices.size(); i++) {
      // The index is copied into a final local so each click listener reports its own item
      // position.
      final int position = i;
      final TextView textView = createTextView(notices.get(i), i);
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

    // A single item is shown on its own; flipping starts only from two items upward.
    if (notices.size() > 1) {
      startFlipping();
    }

    return true;
  }

  public List<String> getNotices() {
    return notices;
  }

  public void setNotices(List<String> notices) {
    // Only stores the list; the views change after showNotices or refreshViews.
    this.notices = notices;
  }

  public void setOnItemClickListener(MarqueeView.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @SuppressWarnings("unused")
  public int getPosition() {
    View view = getCurrentView();
    // Reads the index that createTextView stored as the tag, so at least one item must have been
    // shown.
    return (int) view.getTag();
  }
}
