package com.pridavio.expert.recommend.app.helper;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * Small view touches of the plan rows.
 */
public class TextDecorator {

    /**
     * Strikes the text through, as for an original price next to a discounted one.
     */
    public static void addStrikeThrough(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void strikeThrough(TextView textView) {
        addStrikeThrough(textView);
    }

    /**
     * Only touches the view when the visibility changes.
     */
    public static void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
