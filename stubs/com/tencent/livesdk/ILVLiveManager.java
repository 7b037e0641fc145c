// Stand-in for the Tencent live SDK's ILVLiveManager (SDK not served): no live video comes, so the
// view it would be shown in is not held; creating, joining and quitting a room succeed locally, and
// as with the SDK the user joins and leaves the room's IM group (the room id), whose members the IM
// stand-in keeps. Answers come on the main thread, as from the SDK.
package com.tencent.livesdk;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {

    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    private int roomId;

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
        TIMGroupManager.getInstance().quitGroup(String.valueOf(roomId), answer(callBack));
        return 0;
    }

    private int enter(int roomId, final ILiveCallBack callBack) {
        this.roomId = roomId;
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(roomId), "", answer(callBack));
        return 0;
    }

    private static TIMCallBack answer(final ILiveCallBack callBack) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("IM", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        };
    }
}
