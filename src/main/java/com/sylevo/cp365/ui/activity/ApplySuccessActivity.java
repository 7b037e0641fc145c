/*
 * Displays the success layout shown after a media application, doing nothing beyond inflating it.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.v1.guess.R;

public class ApplySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
    }
}
