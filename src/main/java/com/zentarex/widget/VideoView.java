/*
 * Extends the platform video view so the stream's size can be read and callers hear when it
 * changes. The constructor puts its own prepared handler on the base class. On each prepare that
 * handler records the size and hooks a size-changed callback, which updates the same fields and
 * calls the size listener. It then hands on to the caller's prepared listener. setVideoScale pins
 * the surface size, and onMeasure reports it.
 */
package com.zentarex.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A video view that tells its size: once the stream's size is known the size listener is called,
 * and setVideoScale lays the view out at a chosen width and height.
 */
public class VideoView extends android.widget.VideoView {

	public interface OnSizeChangeListener {
		void onSizeChange();
	}

	private OnSizeChangeListener sizeListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private int videoWidth;
	private int videoHeight;
	private int scaleWidth;
	private int scaleHeight;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered through super because the override below only stores the caller's listener,
		// so this wrapper stays the one the base class calls.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
						videoWidth = width;
						videoHeight = height;
						if (sizeListener != null) {
							sizeListener.onSizeChange();
						}
					}
				});
				// Read before the caller's listener runs, so getVideoWidth and getVideoHeight
				// already hold the new stream's size inside it.
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
			}
		});
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setMySizeChangeLinstener(OnSizeChangeListener listener) {
		this.sizeListener = listener;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/** Lays the view out at width x height (px). */
	public void setVideoScale(int width, int height) {
		scaleWidth = width;
		scaleHeight = height;
		getHolder().setFixedSize(width, height);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values must be positive; until setVideoScale has set them, measuring falls back to
		// the base class.
		if (scaleWidth > 0 && scaleHeight > 0) {
			setMeasuredDimension(scaleWidth, scaleHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void stopVideo() {
		stopPlayback();
	}
}
