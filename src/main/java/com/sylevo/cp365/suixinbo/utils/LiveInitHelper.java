package com.sylevo.cp365.suixinbo.utils;

import android.content.Context;

import com.tencent.ilivesdk.ILiveSDK;

/**
 * Sets up the live SDK once, when the application starts.
 */
public class LiveInitHelper {

    public static void init(Context context) {
        ILiveSDK.getInstance().initSdk(context);
    }
}
