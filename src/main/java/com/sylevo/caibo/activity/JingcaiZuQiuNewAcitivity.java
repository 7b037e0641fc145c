package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.lottery.IntentHelper;

/**
 * 竞彩足球选号: the buy-lottery lists open the football match picker (JingcaiFootballActivity)
 * through these factories. The copy flag opens its copy page; the caller's other arguments (the
 * VIP / score-page flag, the play type and the page) are passed along as extras.
 */
public class JingcaiZuQiuNewAcitivity {

    public static Intent getIntent(Context context, boolean isExpert, String systemTime, boolean isCopy,
                                   boolean fromScore, String ccId) {
        return IntentHelper.getJingcaiFootballWithCcidIntent(context, systemTime, isCopy, ccId)
                .putExtra("fromScore", fromScore).putExtra("isExpert", isExpert);
    }

    public static Intent getIntent(Context context, boolean isExpert, String systemTime, boolean isCopy,
                                   boolean fromScore) {
        return getIntent(context, isExpert, systemTime, isCopy, fromScore, "");
    }

    public static Intent getIntent(Context context, boolean isExpert, String systemTime, boolean isCopy,
                                   boolean fromScore, byte playType, int page) {
        return createIntent(context, isExpert, systemTime, isCopy, fromScore, playType, page);
    }

    public static Intent createIntent(Context context, boolean isExpert, String systemTime, boolean isCopy,
                                      boolean fromScore, byte playType, int page) {
        return getIntent(context, isExpert, systemTime, isCopy, fromScore).putExtra("playtype", playType)
                .putExtra("page", page);
    }
}
