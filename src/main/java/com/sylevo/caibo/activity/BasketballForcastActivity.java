package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 篮球赛事分析: the forecast pages of a basketball match (ForcastActivity, by the match id).
 */
public class BasketballForcastActivity {

    public static Intent newIntent(Context context, String matchId) {
        return ForcastActivity.createIntent(context, matchId);
    }
}
