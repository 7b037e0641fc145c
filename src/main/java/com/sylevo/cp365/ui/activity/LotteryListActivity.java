/*
 * Hosts the lottery list: the layout supplies a HomeFragment, which is marked visible once the
 * title is set.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.v1.guess.R;
import com.sylevo.cp365.ui.fragment.HomeFragment;

public class LotteryListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotterylist);
        setTitle("彩票");
        // The cast fails unless R.id.homefragment holds a HomeFragment.
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.homefragment);
        fragment.setUserVisibleHint(true);
    }
}
