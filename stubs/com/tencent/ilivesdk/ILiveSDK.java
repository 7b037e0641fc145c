// Stand-in for the Tencent iLive SDK's ILiveSDK (SDK not served): no live video runs, so the beauty
// and whitening levels change nothing; set up, it only keeps the application context.
package com.tencent.ilivesdk;

import android.content.Context;

public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVVideoCtrl avVideoCtrl = new AVVideoCtrl();
    private Context appContext;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
        appContext = context.getApplicationContext();
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return avVideoCtrl;
    }

    /** Video effect settings of the local camera picture. */
    public static class AVVideoCtrl {

        public void inputWhiteningParam(float value) {
        }

        public void inputBeautyParam(float value) {
        }
    }
}
