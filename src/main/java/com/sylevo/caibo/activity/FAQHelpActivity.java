package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.FaqGuideActivity;

/**
 * Opens the app's FAQ screen (FaqGuideActivity) from the caibo screens; the topic asked for is
 * passed along as extra "type".
 */
public class FAQHelpActivity {

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, FaqGuideActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
}
