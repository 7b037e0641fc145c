package com.sylevo.caibo.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of the plan-followers list (GenDanUserListActivity): shares bought, user,
 * time, and the money part, which is hidden for some rows.
 */
class GenDanViewHolder {
    TextView shareCountText;
    TextView userNameText;
    TextView timeText;
    TextView moneyText;
    LinearLayout paisongLayout;
}
