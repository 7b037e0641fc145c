/*
 * Keeps reposting one animation on the main thread every interval, starting one interval after
 * start. stop removes the pending post and clears the running animation.
 */
package com.zentarex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Rolls a tip view: every interval the tip slides out upwards and back in, until stopped.
 */
public class TipScroller {

	private static final long SLIDE_MS = 500;

	private final View tipView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval;
	private boolean running;

	private final Runnable roll = new Runnable() {
		@Override
		public void run() {
			// The tip slides from one view-height below its place back up into place.
			TranslateAnimation slide = new TranslateAnimation(0, 0, tipView.getHeight(), 0);
			slide.setDuration(SLIDE_MS);
			tipView.startAnimation(slide);
			// Each run schedules the next, so the loop lasts until its callback is removed.
			handler.postDelayed(this, interval);
		}
	};

	public TipScroller(View tipView, Context context) {
		this.tipView = tipView;
	}

	public void start(long interval) {
		this.interval = interval;
		running = true;
		// Removing a pending run first means a second start never leaves two loops running.
		handler.removeCallbacks(roll);
		handler.postDelayed(roll, interval);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(roll);
		// Clears a slide still in progress so the tip rests in place.
		tipView.clearAnimation();
	}

	public boolean isRunning() {
		return running;
	}
}
