/*
 * Hosts the match center screen, whose fragment comes from the layout and is flagged as visible to
 * the user right after it is found.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.v1.guess.R;

public class MatchCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchcenter);

        setTitle("赛事中心");

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.matchcenter);
        fragment.setUserVisibleHint(true);
    }
}
