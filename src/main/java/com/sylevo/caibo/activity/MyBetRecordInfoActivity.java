package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;

/**
 * 投注记录详情: the caibo and cp365 screens open the detail of an order by its project number
 * through these factories, which lead to the order detail screen (SavedBetRecordInfoActivity).
 * The extra arguments of the callers (whether the order was just placed, the page to show) are
 * passed along as extras "isNew" and "page".
 */
public class MyBetRecordInfoActivity {

    public static Intent createIntent(Context context, String projectNumber, int page) {
        Intent intent = SavedBetRecordInfoActivity.createIntent(context, "", projectNumber, "", "", "", "", "");
        intent.putExtra("page", page);
        return intent;
    }

    public static Intent createIntent(Context context, String projectNumber, boolean isNew, int page) {
        return createIntent(context, projectNumber, page).putExtra("isNew", isNew);
    }

    public static Intent createIntent(Context context, String projectNumber, boolean isNew, String lotteryId, int page) {
        return createIntent(context, projectNumber, isNew, page).putExtra("LOTTERYID", lotteryId);
    }

    public static Intent createIntent(Context context, String projectNumber, boolean isChase, boolean isNew,
                                      String recordId, int recordPosition, int page) {
        return createIntent(context, projectNumber, isNew, page).putExtra("isChase", isChase)
                .putExtra("recordId", recordId).putExtra("recordPosition", recordPosition);
    }

    public static Intent newIntent(Context context, String projectNumber, int page) {
        return createIntent(context, projectNumber, page);
    }

    public static Intent getIntent(Context context, String projectNumber, int page) {
        return createIntent(context, projectNumber, page);
    }
}
