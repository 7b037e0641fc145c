package com.sylevo.horse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A horse number of the last draw on the horse-race screen: the number over the horse picture
 * the layout gives it as background.
 */
public class HorseImage extends TextView {

    public HorseImage(Context context) {
        this(context, null);
    }

    public HorseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
