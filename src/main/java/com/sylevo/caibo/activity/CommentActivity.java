/*
 * Builds the rating screen in code. It shows the order number, a five-star RatingBar preset to the
 * given rating, and the shop's note when one was passed, all read from the intent's extras.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 评价投注站, opened by rating the shop on an order's detail: the order, the stars given and the
 * shop's note for the order.
 */
public class CommentActivity extends BaseActivity {

    public static Intent createIntent(Context context, String pendingText, String userName, String projectNumber,
                                      float rating) {
        return new Intent(context, CommentActivity.class).putExtra("pendingText", pendingText)
                .putExtra("userName", userName).putExtra("projectNumber", projectNumber).putExtra("rating", rating);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_comment_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        TextView order = new TextView(this);
        order.setText(getString(R.string.caibo_pk_betdetail_order) + "：" + getIntent().getStringExtra("projectNumber"));
        content.addView(order);
        RatingBar rating = new RatingBar(this);
        rating.setNumStars(5);
        // The rating falls back to 0 stars when the extra is missing.
        rating.setRating(getIntent().getFloatExtra("rating", 0));
        // Wrap-content width keeps the bar at exactly its five stars; a wider bar can show more
        // stars than numStars.
        content.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        String note = getIntent().getStringExtra("pendingText");
        // The note line is added only when the extra is present, so a missing note leaves no empty
        // line.
        if (note != null) {
            TextView noteView = new TextView(this);
            noteView.setText(note);
            content.addView(noteView);
        }
        setContentView(content);
    }
}
