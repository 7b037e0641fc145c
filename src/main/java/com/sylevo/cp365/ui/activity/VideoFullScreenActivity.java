/*
 * Shows, in a full-screen window, the live player shared through ActivityStateManager, then hands
 * its progress, duration and playing flag back on leaving. onCreate marks full screen in the
 * manager and attaches the shared player to this screen's video view through initPlayer. It also
 * wires taps to toggle the controls and the replay button to restart from zero. onPause and
 * onResume pause and resume only playback that this screen interrupted itself. Leaving by back or
 * by the scale-down button goes through initComponent, which saves state and sets finishing before
 * finish. onDestroy then undoes the full-screen flags.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.rtmp.TXLivePlayer;
import com.v1.guess.R;
import com.sylevo.caibo.databinding.ActivityVideoFullBinding;
import com.sylevo.cp365.customview.CustomControl;
import com.sylevo.cp365.lottery.ActivityStateManager;

public class VideoFullScreenActivity extends BaseActivity {
    ActivityVideoFullBinding binding;
    /**
     * Set once leaving has begun, so the onPause caused by finish does not pause the player being
     * handed back.
     */
    boolean finishing;
    /**
     * True only when onPause itself paused a playing player. onResume resumes only in that case,
     * then clears it.
     */
    boolean pausedWhilePlaying;
    /**
     * The shared instance held by ActivityStateManager, not created here. It may be null, and
     * every use below checks it first.
     */
    private TXLivePlayer player;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marked before the layout is set, and cleared only in onDestroy.
        ActivityStateManager.getInstance().setFullScreen(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.binding = (ActivityVideoFullBinding) DataBindingUtil.setContentView(this, R.layout.activity_videofull);
        this.player = ActivityStateManager.getInstance().player;
        if (this.player != null && this.player.isPlaying()) {
            this.binding.customControl.setKeepScreenOn(true);
        }
        initPlayer();
        // Both branches hide the play button. It reappears only through the control listener's
        // onPlayEnd, which initPlayer registers.
        if (this.player == null || !this.player.isPlaying()) {
            this.binding.playButton.setVisibility(View.GONE);
        } else {
            this.binding.playButton.setVisibility(View.GONE);
        }
        ((ImageView) this.binding.customControl.findViewById(R.id.mediacontroller_fullscreen)).setImageResource(R.drawable.ic_video_fullscreen_scaledown);
        this.binding.customControl.findViewById(R.id.mediacontroller_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoFullScreenActivity.this.initComponent();
            }
        });
        this.binding.videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is MotionEvent.ACTION_DOWN, so each press toggles the controls once.
                // Returning true consumes the whole gesture.
                if (motionEvent.getActionMasked() == 0) {
                    if (VideoFullScreenActivity.this.binding.customControl.isShowing()) {
                        VideoFullScreenActivity.this.binding.customControl.hide();
                    } else {
                        VideoFullScreenActivity.this.binding.customControl.show();
                    }
                }
                return true;
            }
        });
        this.binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoFullScreenActivity.this.player != null) {
                    // Seeking to 0 before resume restarts from the beginning. The button is shown
                    // after playback ends, and setPlayEnd(false) clears the control's end state to
                    // match.
                    VideoFullScreenActivity.this.player.seek(0);
                    VideoFullScreenActivity.this.player.resume();
                }
                VideoFullScreenActivity.this.binding.playButton.setVisibility(View.GONE);
                VideoFullScreenActivity.this.binding.customControl.setPlayEnd(false);
            }
        });
        Log.d("VideoFullScreen", "onCreate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("VideoFullScreen", "onPause");
        // Skipped while finishing, and when the player was already stopped, so onResume never
        // starts playback the user had not left running.
        if (this.player != null && this.player.isPlaying() && !this.finishing) {
            this.pausedWhilePlaying = true;
            this.player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("VideoFullScreen", "onResume");
        if (this.player != null && this.pausedWhilePlaying) {
            this.player.resume();
        }
        // Cleared every time so that a later resume cannot restart the player a second time.
        this.pausedWhilePlaying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("VideoFullScreen", "onDestroy");
        // 1024 is the value of FLAG_FULLSCREEN, so this removes the flag that onCreate added.
        getWindow().clearFlags(1024);
        ActivityStateManager.getInstance().setFullScreen(false);
        // Drops only this screen's reference. The manager still holds the player.
        this.player = null;
    }

    @Override
    public void onBackPressed() {
        // Back does not use the default finish. It takes the same route as the scale-down button,
        // so the result and play state are always saved.
        initComponent();
    }

    // Hands the playback state back and leaves full screen
    private void initComponent() {
        // Must come before finish so that the pause which follows does not pause the player.
        this.finishing = true;
        setResult(RESULT_OK);
        // The playing flag is false when the player is null. The manager keeps these three values
        // for whichever screen shows the player next.
        ActivityStateManager.getInstance().savePlayState(this.binding.customControl.getProgress(), this.binding.customControl.getDuration(), this.player != null && this.player.isPlaying());
        this.binding.videoView.onDestroy();
        finish();
    }

    /**
     * Does nothing without a shared player, leaving the control unbound.
     */
    private void initPlayer() {
        if (this.player != null) {
            // Moves the shared player's output onto this screen's video view.
            this.player.setPlayerView(this.binding.videoView);
            this.binding.customControl.setPlayer(this.player, new CustomControl.PlayerControlListener() {
                @Override
                public void onPlayEnd() {
                    VideoFullScreenActivity.this.binding.playButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlayStart() {
                    VideoFullScreenActivity.this.binding.playButton.setVisibility(View.GONE);
                }
            });
            // Restores the progress and duration the manager last saved, so the control starts at
            // the position reached on the other screen.
            this.binding.customControl.setProgress(ActivityStateManager.getInstance().getProgress());
            this.binding.customControl.setDuration(ActivityStateManager.getInstance().getDuration());
            // The manager is notified only when playback is already running on entry.
            if (this.player.isPlaying()) {
                ActivityStateManager.getInstance().notifyPlaying();
            }
            this.binding.customControl.setNeedSeek(true);
            this.binding.customControl.show();
            this.binding.customControl.updatePlayState();
        }
    }
}
