/*
 * Shows a basketball match screen built in code from three Intent extras: the league name becomes
 * the title, and the issue and play id appear as one line of text. A button opens the forecast
 * screen for the same play id. Both factory methods set the same keys that onCreate reads back.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 篮球比赛详情 from the basketball score lists: the match's league, issue and play id, and the way
 * on to its forecast pages.
 */
public class BasketBallMatchDetailsActivity extends BaseActivity {

    /**
     * The extra keys "issue", "playId" and "leagueName" must match the getStringExtra calls in
     * onCreate, or the screen gets nulls.
     */
    public static Intent createIntent(Context context, String issue, String playId, String leagueName) {
        return new Intent(context, BasketBallMatchDetailsActivity.class).putExtra("issue", issue)
                .putExtra("playId", playId).putExtra("leagueName", leagueName);
    }

    /**
     * Delegates to createIntent, so both entry points produce identical Intents.
     */
    public static Intent newIntent(Context context, String issue, String playId, String leagueName) {
        return createIntent(context, issue, playId, leagueName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final because the anonymous click listener below captures it.
        final String playId = getIntent().getStringExtra("playId");
        // Null when the extra is missing, which leaves the title empty.
        setTitleText(getIntent().getStringExtra("leagueName"));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The same scaled padding is applied to all four sides of the column.
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        TextView info = new TextView(this);
        // String concatenation turns a missing extra into the text "null"; issue "A" with playId
        // "7" shows "A  7", with two spaces between them.
        info.setText(getIntent().getStringExtra("issue") + "  " + playId);
        content.addView(info);
        Button forecast = new Button(this);
        forecast.setText(R.string.caibo_forcast_title);
        forecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the play id goes on to the forecast screen; the issue and league name are
                // not passed.
                startActivity(BasketballForcastActivity.newIntent(BasketBallMatchDetailsActivity.this, playId));
            }
        });
        content.addView(forecast);
        setContentView(content);
    }
}
