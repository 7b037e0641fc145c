package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;

/**
 * 竞彩篮球投注确认, for the picker and for a bet record betting the same picks again: the picks are
 * handed on to JingcaiConfirmActivity, which places them as a plan of lottery 200 under the
 * caller's play type (11 胜负 to 14 大小分).
 */
public class JingCaiBasketBallQRActivity extends BaseActivity {

    public static Intent createIntent(Context context, int betCount, ArrayList<SingleBet> bets, ArrayList<String> dateList, String planNumber, byte playType, boolean fromRecord, boolean isHemai) {
        return JingcaiConfirmActivity.newIntent(context, BeiDanQRActivity.beans(bets), dateList, "200", planNumber, playType, betCount, fromRecord);
    }
}
