package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Hears the sent-result broadcast ("NEW_BROADCAST_FILTER", extra "msg" = the numbers) of the
 * invitation texts OldSMSInviteActivity sends, and tells the user whether they went out.
 * sendType is set to 1 by the invite screen before it sends; other values ignore the result.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    public static int sendType = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (sendType != 1) {
            return;
        }
        String numbers = intent.getStringExtra("msg");
        String text = getResultCode() == Activity.RESULT_OK ? "邀请短信已发送" : "邀请短信发送失败";
        Toast.makeText(context, numbers == null ? text : text + "：" + numbers, Toast.LENGTH_SHORT).show();
    }
}
