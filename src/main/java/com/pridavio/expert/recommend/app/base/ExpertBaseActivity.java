package com.pridavio.expert.recommend.app.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the expert module's data-binding screens, which set their own content and pages.
 */
public class ExpertBaseActivity extends AppCompatActivity {
}
