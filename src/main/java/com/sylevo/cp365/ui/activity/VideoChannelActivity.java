/*
 * Opens a screen that only shows the video channel layout, with no further logic.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.v1.guess.R;

public class VideoChannelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videochannel);
    }


}
