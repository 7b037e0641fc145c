/*
 * Plays a live video stream whose address is read from a web page. onCreate starts a background
 * thread that downloads the page named by the intent's "url" extra, keeps the text between its
 * first and last double quote as the stream address, and reports through the handler. Tapping play
 * then loads that address, but only if it starts with "rtsp". Prepare, error and audio-start
 * events flow back to the handler, which toggles the loading bar and the loading and playbackReady
 * flags. A double tap switches orientation and onConfigurationChanged rescales the video to the
 * new screen size, while a long press toggles pause.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class LiveVedioActivity extends BaseActivity implements View.OnClickListener {
	ImageView coverImage;
	ImageView playButton;
	ProgressBar loadingBar;
	VideoView videoView;
	TextView infoText;

	AudioManager audioManager;

	/**
	 * Static, so every instance shares these values; readScreenSize refreshes them on create and
	 * on each configuration change.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * The mode the user last asked for by double tap; onConfigurationChanged reads it to choose
	 * the scaling.
	 */
	private boolean fullscreen;
	private GestureDetector gestureDetector = null;
	private boolean paused = false;

	/**
	 * loading runs from a play request until audio starts or an error occurs, and double tap is
	 * ignored meanwhile; playbackReady lets onResume restart playback.
	 */
	boolean loading = false;
	boolean playbackReady = false;

	String pageUrl = null;
	String streamUrl = null;

	Context context;

	/**
	 * The display reports its size for the current orientation, so width and height swap after
	 * rotation.
	 */
	private void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

	}

	private void setupVideoView() {
		videoView = (VideoView) findViewById(R.id.viewvideo_live);

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Message 3 clears the loading state. The dialog cannot be cancelled, and its
				// button restores the cover and play button so the user can try again. Returning
				// false makes MediaPlayer also call the completion listener, which does nothing
				// here.
				videoView.stopVideo();
				handler.sendEmptyMessage(3);
				new AlertDialog.Builder(context).setTitle("对不起").setMessage("数据请求失败，播放已停止，请稍后再试。")
						.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								videoView.stopVideo();
								coverImage.setVisibility(View.VISIBLE);
								playButton.setVisibility(View.VISIBLE);
							}
						}).setCancelable(false).show();

				return false;
			}
		});
		videoView.setMySizeChangeLinstener(new VideoView.OnSizeChangeListener() {
			@Override
			public void onSizeChange() {
				applyVideoSize(SCALE_BY_ZOOM);
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				fullscreen = false;
				videoView.start();
				// isMusicActive is polled off the UI thread so the UI stays responsive; message 0
				// is sent once the audio manager reports playback.
				new Thread() {
					public void run() {
						// wait until sound is playing before hiding the progress bar
						while (!audioManager.isMusicActive()) {
						}
						handler.sendEmptyMessage(0);
					}
				}.start();
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});

		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			public boolean onDoubleTap(MotionEvent e) {
				// fullscreen is flipped after the orientation request, so it names the mode just
				// requested.
				if (!loading && !(coverImage.getVisibility() == View.VISIBLE)) {
					if (fullscreen) {
						setPortrait();
					} else {
						setLandscape();
					}

					Logger.debug("LiveVedioActivity", "onDoubleTap");
					fullscreen = !fullscreen;
					return true;
				}

				return false;
			}

			public boolean onSingleTapConfirmed(MotionEvent e) {

				return true;
			}

			public void onLongPress(MotionEvent e) {
				// paused mirrors the last long-press action, starting from playing.
				if (paused) {
					videoView.start();
				} else {
					videoView.pause();
				}

				paused = !paused;
			}
		});
	}

	private static final int SCALE_BY_SIZE = 0;
	private static final int SCALE_BY_ZOOM = 1;

	/**
	 * Fits the video's aspect ratio inside a box the size of the screen, with 25 px less height
	 * for zoom. Zoom example: portrait 480x800 gives a 480x775 box, and a 320x240 video tests
	 * 320*775 = 248000 > 480*240 = 115200, so the height becomes 480*240/320 = 360, giving
	 * 480x360. Size example: 800x480 with the same video tests 153600 < 192000, so the width
	 * becomes 480*320/240 = 640. When the video size is unknown (0), the box is used unchanged.
	 */
	private void applyVideoSize(int type) {
		int videoReadWidth = videoView.getVideoWidth();
		int videoReadHeight = videoView.getVideoHeight();
		int setWidth = 0, setHeight = 0;
		setWidth = screenWidth;
		setHeight = screenHeight - 25;
		switch (type) {
			case SCALE_BY_SIZE:
				Logger.debug("LiveVedioActivity", "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
				setHeight = screenHeight;
				// keep the video's aspect ratio inside the screen
				if (videoReadWidth > 0 && videoReadHeight > 0) {
					if (videoReadWidth * setHeight > setWidth * videoReadHeight) {
						setHeight = setWidth * videoReadHeight / videoReadWidth;
					} else if (videoReadWidth * setHeight < setWidth * videoReadHeight) {
						setWidth = setHeight * videoReadWidth / videoReadHeight;
					}
				}
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				videoView.setVideoScale(setWidth, setHeight);
				break;
			case SCALE_BY_ZOOM:
				if (videoReadWidth > 0 && videoReadHeight > 0) {
					if (videoReadWidth * setHeight > setWidth * videoReadHeight) {
						setHeight = setWidth * videoReadHeight / videoReadWidth;
					} else if (videoReadWidth * setHeight < setWidth * videoReadHeight) {
						setWidth = setHeight * videoReadWidth / videoReadHeight;
					}
				}
				videoView.setVideoScale(setWidth, setHeight);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
		}
	}

	/**
	 * Joins all lines with their line breaks dropped; on a read error it returns whatever was read
	 * so far.
	 */
	String readStream(InputStream is) {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer.toString();
	}

	@Override
	public void onRequestResult(int type, Message data) {
	}

	@Override
	public void onRequestResult(int type, Message data, boolean tip) {

	}

	@Override
	public void onSpecialMessage(int eventId, Message msg) {
	}

	/**
	 * Requests the orientation only when it differs, so an unchanged orientation triggers no new
	 * request.
	 */
	public void setLandscape() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void setPortrait() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.live_play: {
				// setVideoPath starts preparation; the prepared listener then starts playback.
				if (streamUrl != null && streamUrl.startsWith("rtsp")) {
					coverImage.setVisibility(View.GONE);
					playButton.setVisibility(View.GONE);
					loadingBar.setVisibility(View.VISIBLE);
					loading = true;
					videoView.setVideoPath(streamUrl);
				} else {
					showToast("对不起，获取播放地址失败");
				}
			}
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The screen size is read again first because rotation swaps its dimensions; fullscreen
		// also hides the title bar and the info text.
		readScreenSize();
		if (fullscreen) {
			layout.titleBar.setVisibility(View.GONE);
			infoText.setVisibility(View.GONE);
			applyVideoSize(SCALE_BY_SIZE);
		} else {
			layout.titleBar.setVisibility(View.VISIBLE);
			infoText.setVisibility(View.VISIBLE);
			applyVideoSize(SCALE_BY_ZOOM);
		}
		super.onConfigurationChanged(newConfig);
	}

	// 0: playback started, 1: stream address loaded, 2: address failed, 3: playback error
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages arriving while the activity is inactive are dropped. Case 1 only closes the
			// dialog because the thread has already stored the address.
			if (active) {
				switch (msg.what) {
					case 0: {
						loadingBar.setVisibility(View.GONE);
						loading = false;
						playbackReady = true;
					}
						break;
					case 1: {
						dismissDialogs();
					}
						break;
					case 2: {
						dismissDialogs();
						showToast("对不起，获取播放地址失败");
					}
						break;
					case 3: {
						loadingBar.setVisibility(View.GONE);
						loading = false;
						playbackReady = false;
					}
						break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livevideo_layout);

		context = this;

		String content = getIntent().getStringExtra("content");
		pageUrl = getIntent().getStringExtra("url");

		Logger.debug("LiveVedioActivity", "url-->" + pageUrl);

		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 2, -1, null);
		setTitle(R.string.livevideo);
		readScreenSize();
		Log.d("LiveVedioActivity", "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);

		setupVideoView();
		coverImage = (ImageView) findViewById(R.id.live_cover);
		playButton = (ImageView) findViewById(R.id.live_play);
		playButton.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.liveplayinfo);
		infoText.setText(content);

		loadingBar = (ProgressBar) findViewById(R.id.livevideo_pb);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		showProgress(activityContext, null);

		// fetch the page and take the quoted stream address from it, up to three tries
		new Thread() {
			public void run() {
				int retryTimes = 0;

				// Gives up to three attempts, and a null or empty url reports failure at once.
				// Example: a body of abc"def"ghi yields def. With no quote, substring(0, -1)
				// throws, and that counts as a failed attempt. The third failure (retryTimes 2)
				// sends message 2, and the counter then reaches 3 and ends the loop.
				while (retryTimes < 3) {
					try {
						if (pageUrl == null || pageUrl.equals("")) {
							handler.sendEmptyMessage(2);
							break;
						}

						URLConnection conn = new URL(pageUrl).openConnection();
						conn.setConnectTimeout(20000);
						conn.setReadTimeout(20000);
						InputStream is = conn.getInputStream();
						// Written from this thread but read on the UI thread by onClick and
						// onResume.
						streamUrl = readStream(is);
						is.close();

						streamUrl = streamUrl.substring(streamUrl.indexOf("\"") + 1, streamUrl.lastIndexOf("\""));

						handler.sendEmptyMessage(1);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						if (retryTimes >= 2) {
							handler.sendEmptyMessage(2);
						}
						retryTimes++;
					}
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView.isPlaying()) {
			videoView.stopVideo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only a stream that had reached playback and is not playing now; loading is
		// cleared again by handler message 0 or 3.
		if (!videoView.isPlaying() && playbackReady) {
			setPortrait();
			if (streamUrl != null && streamUrl.startsWith("rtsp")) {
				loadingBar.setVisibility(View.VISIBLE);
				loading = true;
				videoView.start();
				fullscreen = false;
			} else {
				showToast("对不起，获取播放地址失败");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every touch first, and only events it leaves unhandled reach
		// the base class.
		boolean gflag = gestureDetector.onTouchEvent(event);
		if (!gflag) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			gflag = super.onTouchEvent(event);
		}
		return gflag;
	}

}
