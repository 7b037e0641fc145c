package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.BasketballGameDetailActivity;

/**
 * 竞猜订单详情 of the football guessing game: the order detail screen of the guessing games
 * (BasketballGameDetailActivity loads any guess order by its id through getOrderDetail).
 */
public class FootballGameDetailActivity {

    public static Intent newIntent(Context context, String orderId) {
        return BasketballGameDetailActivity.newIntent(context, orderId);
    }

    public static Intent newIntentByOrderId(Context context, String orderId) {
        return newIntent(context, orderId);
    }
}
