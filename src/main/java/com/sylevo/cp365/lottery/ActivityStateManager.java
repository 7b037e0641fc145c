package com.sylevo.cp365.lottery;

import android.content.Context;
import android.text.TextUtils;

import com.sylevo.cp365.customview.CustomControl;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the one video player that the news and video lists share, so that only one video plays at
 * a time. The hosting screens report their start and stop: a stop pauses the video and the next
 * start resumes it, except while the full-screen screen has borrowed the player.
 */
public class ActivityStateManager {
    private static ActivityStateManager instance;

    public TXLivePlayer player;
    private boolean fullScreen;
    private int progress;
    private int duration;
    private boolean playing;
    private boolean pausedByStop;

    public static synchronized ActivityStateManager getInstance() {
        if (instance == null) {
            instance = new ActivityStateManager();
        }
        return instance;
    }

    /**
     * Stops whatever plays and starts the URL in the given view. The play type follows the URL:
     * "rtmp" first is live RTMP, "flv" anywhere is live FLV, anything else is MP4 on demand.
     */
    public void play(Context context, String url, TXCloudVideoView videoView, CustomControl control) {
        release();
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        player = new TXLivePlayer(context.getApplicationContext());
        player.setConfig(config);
        player.setPlayerView(videoView);
        if (!TextUtils.isEmpty(url)) {
            int playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            if (url.startsWith("rtmp")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if (url.contains("flv")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            }
            player.startPlay(url, playType);
            playing = true;
        }
        if (control != null) {
            control.setProgress(0);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stops and drops the player and forgets the saved play state.
     */
    public void release() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        progress = 0;
        duration = 0;
        playing = false;
        pausedByStop = false;
    }

    /**
     * The page holding the player went out of sight.
     */
    public void onPageHidden() {
        release();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Kept when the full-screen screen hands the player back.
     */
    public void savePlayState(int progress, int duration, boolean playing) {
        this.progress = progress;
        this.duration = duration;
        this.playing = playing;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    public boolean wasPlaying() {
        return playing;
    }

    /**
     * The borrowed player goes on playing.
     */
    public void notifyPlaying() {
        playing = true;
    }

    public void onActivityStart() {
        if (pausedByStop && player != null) {
            player.resume();
        }
        pausedByStop = false;
    }

    public void onActivityStop() {
        if (!fullScreen && player != null && player.isPlaying()) {
            player.pause();
            pausedByStop = true;
        }
    }

    public void onActivityDestroy() {
        if (!fullScreen) {
            release();
        }
    }
}
