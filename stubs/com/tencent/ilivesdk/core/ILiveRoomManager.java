// Stand-in for the Tencent iLive SDK's ILiveRoomManager (SDK not served): no camera or room runs;
// only the chosen camera id and whether the microphone is on are kept.
package com.tencent.ilivesdk.core;

public class ILiveRoomManager {

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private int cameraId;
    private boolean micOn;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = cameraId;
        return 0;
    }

    public int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public int getCurCameraId() {
        return cameraId;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
