package com.sylevo.caibo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;

/**
 * Sets the background alarms again after the device starts; CaiboApp also registers it for the
 * time tick, which needs nothing.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            CaiboApp.getInstance().scheduleAlarms();
        }
    }
}
