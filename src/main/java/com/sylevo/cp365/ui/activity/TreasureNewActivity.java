/*
 * Shows the activity_newtreasure layout and nothing else; TreasureExchangeResultActivity opens it
 * from its button.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.v1.guess.R;

public class TreasureNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtreasure);
    }
}
