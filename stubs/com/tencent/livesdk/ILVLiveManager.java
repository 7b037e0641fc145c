// Stand-in for the Tencent live SDK's ILVLiveManager (SDK not served): no live video comes, so the
// view it would be shown in is not held; creating, joining and quitting a room succeed locally, and
// nothing else is kept. Answers come on the main thread, as from the SDK.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {

    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
    }

    public int createRoom(int roomId, ILiveCallBack callBack) {
        return enter(roomId, callBack);
    }

    public int joinRoom(int roomId, ILiveCallBack callBack) {
        return enter(roomId, callBack);
    }

    public int quitRoom(final ILiveCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(null);
            }
        });
        return 0;
    }

    private int enter(int roomId, final ILiveCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(null);
            }
        });
        return 0;
    }
}
