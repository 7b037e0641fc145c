package com.sylevo.caibo.activity;

import com.sylevo.cp365.ui.activity.LotteryListActivity;

/**
 * The lottery list opened from the horse-race lottery popup: the app's lottery list.
 */
public class HorseLotteryListActivity extends LotteryListActivity {
}
