// Stand-in for the Tencent player SDK's TXLivePlayer (SDK not served): no stream is fetched or drawn;
// it only follows the play / pause / resume / stop state the screens ask for.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private boolean started;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** Returns 0: accepted. */
    public int startPlay(String url, int playType) {
        started = true;
        paused = false;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        paused = false;
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int seek(int seconds) {
        return 0;
    }

    public boolean isPlaying() {
        return started && !paused;
    }
}
