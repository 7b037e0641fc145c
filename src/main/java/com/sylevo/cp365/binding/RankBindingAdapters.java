/*
 * Binding adapter that shows ranks "1" to "3" as top drawables with no text and any other rank as
 * plain text.
 */
package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.v1.guess.R;

public class RankBindingAdapters {
    @BindingAdapter("rankno")
    public static void setRankIcon(TextView view, String rank) {
        if (!TextUtils.isEmpty(rank)) {
            // Ranks "1" to "3" clear the text and set their own top drawable. Other values show
            // the rank and clear all compound drawables and the background, undoing an earlier
            // top-three binding. An empty rank changes nothing.
            switch (rank) {
                case "1":
                    view.setText("");
                    view.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.steprank_no_one, 0, 0);
                    break;
                case "2":
                    view.setText("");
                    view.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.steprank_no_two, 0, 0);
                    break;
                case "3":
                    view.setText("");
                    view.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.steprank_no_three, 0, 0);
                    break;
                default:
                    view.setText(rank);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    view.setBackgroundDrawable(null);
                    break;
            }
        }
    }
}
