package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the home shells when the app exits (restartApp): the BooleanFlag event posted just
 * before has told every open BaseActivity to finish, and this screen closes itself at once, so
 * the task ends with nothing left on it.
 */
public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
