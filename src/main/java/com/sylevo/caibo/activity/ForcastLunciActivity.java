package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 联赛轮次, from the league line of a match analysis: the league, season and round tapped. The
 * numeric protocol has no request for a round's matches, so the page says none are listed.
 */
public class ForcastLunciActivity extends BaseActivity {

    public static Intent newIntent(Context context, String leagueId, String seasonId, String roundId,
                                   String leagueName) {
        return new Intent(context, ForcastLunciActivity.class).putExtra("leagueId", leagueId)
                .putExtra("seasonId", seasonId).putExtra("roundId", roundId).putExtra("leagueName", leagueName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("leagueName"));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.caibo_forcast_lunci_empty);
        setContentView(empty);
    }
}
