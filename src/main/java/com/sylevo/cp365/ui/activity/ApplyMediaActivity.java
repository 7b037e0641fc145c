/*
 * Shows the media application layout; tapping the tv_userless view opens ApplySuccessActivity.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.v1.guess.R;

public class ApplyMediaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applymedia);
    }

    /**
     * Called from ApplyMediaActivity_ViewBinding in the same package, so it must not be private.
     */
    @OnClick(R.id.tv_userless)
    void goToSuccess(View view){
        startActivity(new Intent(ApplyMediaActivity.this,ApplySuccessActivity.class));
    }
}
