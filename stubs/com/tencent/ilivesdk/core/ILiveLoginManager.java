// Stand-in for the Tencent iLive SDK's ILiveLoginManager (SDK not served): with no live service,
// login and logout succeed locally (and sign this process's IM in and out under the identifier),
// answered on the main thread as the SDK does.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String identifier, String userSig, final ILiveCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().setLoginUser(identifier);
                callBack.onSuccess(null);
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().setLoginUser(null);
                callBack.onSuccess(null);
            }
        });
    }
}
