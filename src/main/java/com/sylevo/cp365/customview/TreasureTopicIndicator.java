package com.sylevo.cp365.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots of the treasure banners: the same indicator, with a red selected dot.
 */
public class TreasureTopicIndicator extends TopicListIndicator {

    public TreasureTopicIndicator(Context context) {
        this(context, null);
    }

    public TreasureTopicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(0xFFDDDDDD, 0xFFD43C33);
    }
}
