/*
 * Styles a TextView as a level badge: it sets the text to "LV" plus the number and picks a text
 * color and a background drawable by bands of five levels.
 */
package com.pridavio.expert.recommend.app.helper;

import android.content.Context;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;

public class LevelViewUtil {

    public static void applyLevelStyle(TextView textView, Context context, int level) {
        textView.setText("LV " + level);
        // Zero and negative levels fall in the first band, and level 12 lands in the 11 to 15
        // band; above 25 only the text changes, and the color and background stay as they were.
        if (level <= 5) {
            textView.setTextColor(context.getResources().getColor(R.color.color_tv_lv0_5));
            textView.setBackgroundResource(R.drawable.lv_one_five);
        } else if (level <= 10) {
            textView.setTextColor(context.getResources().getColor(R.color.color_tv_lv6_10));
            textView.setBackgroundResource(R.drawable.lv_six_ten);
        } else if (level <= 15) {
            textView.setTextColor(context.getResources().getColor(R.color.color_tv_lv11_15));
            textView.setBackgroundResource(R.drawable.lv_eleven_fifteen);
        } else if (level <= 20) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.lv_sixteen_twenty);
        } else if (level<=25) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.lv_twentyone);
        }
    }

}
